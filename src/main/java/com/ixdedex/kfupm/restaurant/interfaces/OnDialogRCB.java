/*
 * Reports whether the user confirmed a dialog.
 */
package com.ixdedex.kfupm.restaurant.interfaces;

public interface OnDialogRCB
{
    void onClick(boolean confirmed);
}
