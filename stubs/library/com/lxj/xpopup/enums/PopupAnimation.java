/*
 * Stand-in for XPopup (not served by any registry): PopupAnimation, the kinds of popup animation. The app asks only
 * for none.
 */
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    NoAnimation
}
