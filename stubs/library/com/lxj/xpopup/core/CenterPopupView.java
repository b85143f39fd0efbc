/*
 * Stand-in for XPopup (not served by any registry): a popup whose content sits in the middle of the window,
 * as large as its layout unless getPopupWidth() and getPopupHeight() say otherwise.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context, Gravity.CENTER);
    }
}
