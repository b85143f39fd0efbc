/*
 * Stand-in for XPopup (not served by any registry): OnSelectListener, the listener told which item of a list popup
 * was picked, by index and text.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
