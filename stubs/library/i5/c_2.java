/*
 * Stand-in for XPopup (not served by any registry), under the obfuscated name the app uses: the animator
 * that a popup runs on its content when it is shown and dismissed.
 */
package i5;

import android.view.View;

public abstract class c_2 {
    protected final View targetView;
    protected final int animationDuration;

    protected c_2(View targetView, int animationDuration) {
        this.targetView = targetView;
        this.animationDuration = animationDuration;
    }

    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
