/*
 * Stand-in for XPopup (not served by any registry), under the obfuscated name that FeedbackTipsPop uses: a
 * tip anchored to a view. Its content fills the window, and the subclass places itself against
 * popupInfo.atViewRect, the anchor's bounds that show() works out from popupInfo.c.
 */
package com.lxj.xpopup.impl;

import android.content.Context;

public class a_2 extends FullScreenPopupView {
    public a_2(Context context) {
        super(context);
    }
}
