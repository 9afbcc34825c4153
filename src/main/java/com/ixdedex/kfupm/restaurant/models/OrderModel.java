/*
 * Carries one order as Gson fills it from a list reply, matching each field to its @SerializedName
 * key. Only getters follow, so an instance keeps what the reply held. Amounts, times and new_order
 * stay as text, so callers parse or show them as they are.
 */
package com.ixdedex.kfupm.restaurant.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One order of the branch as order/orders lists it; it travels to OrderStatus in the "model" extra.
 */
public class OrderModel implements Serializable {
    /**
     * A reply without an id leaves it at 0, since Gson keeps a primitive at its default; any
     * String field whose key is absent stays null.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("user_username")
    private String user_username;
    @Expose
    @SerializedName("user_mobile")
    private String user_mobile;
    @Expose
    @SerializedName("created_at")
    private String created_at;
    @Expose
    @SerializedName("delivered_at")
    private String delivered_at;
    @Expose
    @SerializedName("new_order")
    private String new_order;
    @Expose
    @SerializedName("restaurant")
    private String restaurant;
    /**
     * sub_total, delivery_fee and total each come from their own key; total is never derived from
     * the other two here.
     */
    @Expose
    @SerializedName("sub_total")
    private String subTotal;
    @Expose
    @SerializedName("delivery_fee")
    private String deliveryFee;
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("area")
    private String area;
    @Expose
    @SerializedName("zone")
    private String zone;
    @Expose
    @SerializedName("building")
    private String building;
    /**
     * The JSON key building_notes reaches this camel-case field only through the annotation, as
     * sub_total and delivery_fee do for theirs.
     */
    @Expose
    @SerializedName("building_notes")
    private String buildingNotes;
    @Expose
    @SerializedName("notices")
    private String notices;

    public int getId() {
        return id;
    }

    public String getUser_username() {
        return user_username;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getDelivered_at() {
        return delivered_at;
    }

    public String getNew_order() {
        return new_order;
    }

    public String getRestaurant() {
        return restaurant;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getTotal() {
        return total;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public String getZone() {
        return zone;
    }

    public String getBuilding() {
        return building;
    }

    public String getBuildingNotes() {
        return buildingNotes;
    }

    public String getNotices() {
        return notices;
    }
}
