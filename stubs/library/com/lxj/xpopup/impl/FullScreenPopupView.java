/*
 * Stand-in for XPopup (not served by any registry): a popup whose content fills the window.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;

import com.lxj.xpopup.core.BasePopupView;

public class FullScreenPopupView extends BasePopupView {
    public FullScreenPopupView(Context context) {
        super(context, Gravity.FILL);
    }
}
