/*
 * Stand-in for XPopup (not served by any registry): a popup whose content sits at the bottom of the window,
 * as wide as the window unless getPopupWidth() says otherwise.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context, Gravity.BOTTOM);
    }
}
