/*
 * Stand-in for XPopup (not served by any registry): the options of one popup. The app writes the
 * one-letter fields directly. Their meaning is read off the app: RepayActivity shows BottomNoticePop
 * through XPopup.Builder with hasShadowBg(false), isDestroyOnDismiss(true), dismissOnTouchOutside(true),
 * hasBlurBg(false), and ExtendActivity shows the same popup with a = false, b = true, d = false, e = true;
 * a confirm popup that the app makes uncancelable keeps b = false and e = true.
 */
package com.lxj.xpopup.core;

import android.graphics.Rect;
import android.view.View;

public class PopupInfo {
    /** Blur the activity behind the popup: kept as data, no blur is drawn. */
    public boolean a;
    /** Dismiss when the user touches outside the popup's content. */
    public boolean b;
    /** The anchor view; its place in the popup's parent is put into {@link #atViewRect} when shown. */
    public View c;
    /** Dim the window behind the popup's content. */
    public boolean d;
    /** Call onDestroy() when the popup is dismissed. */
    public boolean e;
    /** Dismiss on the back key. */
    public boolean isDismissOnBackPressed = true;
    /** The anchor's bounds in the popup's parent, or null without an anchor. */
    public Rect atViewRect;
}
