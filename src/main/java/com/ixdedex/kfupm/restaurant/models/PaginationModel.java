package com.ixdedex.kfupm.restaurant.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pagination part of a list reply: the page sent, the rows a page holds, and all the rows.
 */
public class PaginationModel {
    @Expose
    @SerializedName("current_page")
    private int currentpage;
    @Expose
    @SerializedName("limit")
    private int limit;
    @Expose
    @SerializedName("total_records")
    private int totalRecords;

    public int getCurrentpage() {
        return currentpage;
    }

    public int getLimit() {
        return limit;
    }

    public int getTotalRecords() {
        return totalRecords;
    }
}
