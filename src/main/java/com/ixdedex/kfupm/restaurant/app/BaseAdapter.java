/*
 * Base RecyclerView adapter that stores the hosting Activity and the shared Singleton for
 * subclasses; on its own it shows no rows and creates no holders.
 */
package com.ixdedex.kfupm.restaurant.app;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseAdapter extends RecyclerView.Adapter {
    /**
     * Fetched once, when the adapter is constructed.
     */
    public Singleton singleton = Singleton.getInstance();
    public Activity mActivity;
    public BaseAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
    @Override
    public int getItemCount() {
        return 0;
    }
}
