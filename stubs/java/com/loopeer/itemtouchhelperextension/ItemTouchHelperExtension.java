package com.loopeer.itemtouchhelperextension;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Stand-in for the ItemTouchHelperExtension library, which no registry here serves: its Callback
 * is androidx's ItemTouchHelper.Callback, so a callback runs under androidx's ItemTouchHelper.
 */
public class ItemTouchHelperExtension {
    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
