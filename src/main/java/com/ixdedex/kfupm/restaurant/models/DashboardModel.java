/*
 * Gson-mapped dashboard payload holding order counts per state, plus the restaurant's English and
 * Arabic names and its logo path.
 */
package com.ixdedex.kfupm.restaurant.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DashboardModel implements Serializable {
    /**
     * Counts are kept as strings and default to "0", so a response that leaves a key out still
     * reads as zero instead of null. Expose only has an effect when the Gson instance is built to
     * honour it.
     */
    @Expose
    @SerializedName("total_orders")
    private String totalOrders = "0";
    @Expose
    @SerializedName("waiting_orders")
    private String waitingOrders = "0";
    @Expose
    @SerializedName("accepted_orders")
    private String acceptedOrders = "0";
    @Expose
    @SerializedName("canceled_orders")
    private String canceledOrders = "0";
    @Expose
    @SerializedName("missed_orders")
    private String missedOrders = "0";
    @Expose
    @SerializedName("delivered_orders")
    private String delivered_orders = "0";

    /**
     * The JSON keys use the spelling "resturant", which must match the server's field names
     * exactly or Gson leaves the empty-string default in place.
     */
    @Expose
    @SerializedName("resturant_name_en")
    private String resturantName = "";

    @Expose
    @SerializedName("resturant_name_ar")
    private String resturantNameAr = "";


    /**
     * Filled from the server's "logo_path" key and defaults to an empty string when absent.
     */
    @Expose
    @SerializedName("logo_path")
    private String logo = "";

    public String getTotalOrders() {
        return totalOrders;
    }

    public String getResturantNameAr() {
        return resturantNameAr;
    }

    public void setResturantNameAr(String resturantNameAr) {
        this.resturantNameAr = resturantNameAr;
    }

    public void setTotalOrders(String totalOrders) {
        this.totalOrders = totalOrders;
    }

    public String getWaitingOrders() {
        return waitingOrders;
    }

    public void setWaitingOrders(String waitingOrders) {
        this.waitingOrders = waitingOrders;
    }

    public String getAcceptedOrders() {
        return acceptedOrders;
    }

    public void setAcceptedOrders(String acceptedOrders) {
        this.acceptedOrders = acceptedOrders;
    }

    public String getCanceledOrders() {
        return canceledOrders;
    }

    public void setCanceledOrders(String canceledOrders) {
        this.canceledOrders = canceledOrders;
    }

    public String getMissedOrders() {
        return missedOrders;
    }

    public void setMissedOrders(String missedOrders) {
        this.missedOrders = missedOrders;
    }

    public String getResturantName() {
        return resturantName;
    }

    public void setResturantName(String resturantName) {
        this.resturantName = resturantName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Named after the underscored field, unlike the camel-case accessors for the other counts.
     */
    public String getDelivered_orders() {
        return delivered_orders;
    }

    public void setDelivered_orders(String delivered_orders) {
        this.delivered_orders = delivered_orders;
    }
}
