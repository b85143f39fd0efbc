/*
 * Stand-in for XPopup (not served by any registry), under the obfuscated name the app uses: the animator
 * that runs a given j5.c_2 animation kind. NoAnimation, the only kind the app asks for, shows the content
 * at once and animates nothing.
 */
package i5;

import android.view.View;

public class f_2 extends c_2 {
    public f_2(View targetView, int animationDuration, j5.c_2 animation) {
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
