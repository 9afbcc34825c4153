package com.loopeer.itemtouchhelperextension;

/**
 * Stand-in for the ItemTouchHelperExtension library's view holder contract: the width that a
 * swipe opens.
 */
public interface Extension {
    float getActionWidth();
}
