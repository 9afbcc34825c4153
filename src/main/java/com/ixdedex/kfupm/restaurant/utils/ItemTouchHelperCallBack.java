/*
 * Supports swipe-to-reveal rows: items can be swiped toward the start edge only and are never
 * dragged. While a swipe is in progress, only the holder's container view slides, following dX.
 * onSwiped is empty, so a completed swipe changes no data.
 */
package com.ixdedex.kfupm.restaurant.utils;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;

public class ItemTouchHelperCallBack extends ItemTouchHelperExtension.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.START);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Every holder in the list must be a MyViewHolder or this cast throws. A holder with a
        // null container does not move.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        if (holder.getContainer() != null) holder.getContainer().setTranslationX(dX);
    }
}
