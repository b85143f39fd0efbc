/*
 * Stand-in for XPopup (not served by any registry): TranslateAnimator, the animator that runs a given
 * PopupAnimation kind. NoAnimation, the only kind the app asks for, shows the content at once and animates
 * nothing.
 */
package com.lxj.xpopup.animator;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {
    public TranslateAnimator(View targetView, int animationDuration, PopupAnimation animation) {
        super(targetView, animationDuration);
    }

    @Override
    public void initAnimator() {
        targetView.setAlpha(1f);
    }

    @Override
    public void animateShow() {
    }

    @Override
    public void animateDismiss() {
    }
}
