/*
 * Holds one order line as Gson fills it from its @SerializedName keys, with no setters. quantity
 * and total_price stay strings, so any sum or count needs parsing by the caller.
 */
package com.ixdedex.kfupm.restaurant.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One line item of an order as orders/order-items lists it.
 */
public class subMenuModel {
    @Expose
    @SerializedName("name_en")
    private String name_en;
    @Expose
    @SerializedName("quantity")
    private String quantity;
    @Expose
    @SerializedName("size")
    private String size;
    @Expose
    @SerializedName("option")
    private String option;
    @Expose
    @SerializedName("total_price")
    private String totalPrice;
    /**
     * The image value is kept exactly as sent, with nothing built from it here.
     */
    @Expose
    @SerializedName("image")
    private String image;

    public String getName_en() {
        return name_en;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSize() {
        return size;
    }

    public String getOption() {
        return option;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getImage() {
        return image;
    }
}
