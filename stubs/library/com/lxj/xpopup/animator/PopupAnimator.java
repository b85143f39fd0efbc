/*
 * Stand-in for XPopup (not served by any registry): PopupAnimator, the animator that a popup runs on its
 * content when it is shown and dismissed.
 */
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {
    protected final View targetView;
    protected final int animationDuration;

    protected PopupAnimator(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
