/*
 * Stand-in for XPopup (not served by any registry): PartShadowPopupView, a popup anchored to a view, as
 * FeedbackTipsPop uses it. Its content fills the window, and the subclass places itself against
 * popupInfo.atViewRect, the anchor's bounds that show() works out from popupInfo.c.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

public class PartShadowPopupView extends FullScreenPopupView {
    public PartShadowPopupView(Context context) {
        super(context);
    }
}
