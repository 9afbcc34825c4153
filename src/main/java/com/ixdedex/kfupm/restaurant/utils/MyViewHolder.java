/*
 * A RecyclerView holder that tells the swipe helper how far a row may open, through getActionWidth
 * returning size, and which view slides, through container. The two fields stay 0 and null until
 * other code sets them.
 */
package com.ixdedex.kfupm.restaurant.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.loopeer.itemtouchhelperextension.Extension;

public class MyViewHolder extends RecyclerView.ViewHolder implements Extension {

    public float size;
    public View container;

    public MyViewHolder(View itemView) {
        super(itemView);
    }

    public float getSize() {
        return size;
    }

    public View getContainer() {
        return container;
    }

    @Override
    public float getActionWidth() {
        return getSize();
    }
}
