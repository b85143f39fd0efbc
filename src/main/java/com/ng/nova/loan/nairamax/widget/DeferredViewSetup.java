/*
 * The app's deferred view set-ups; kind 4 gives a LevitatingDragView the size of the area it can be dragged
 * in (its parent, else the screen).
 */
package com.ng.nova.loan.nairamax.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class DeferredViewSetup implements Runnable {
    private final Context context;
    private final int kind;
    private final Object target;

    public DeferredViewSetup(Context context, int kind, Object target) {
        this.context = context;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            LevitatingDragView view = (LevitatingDragView) target;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
            view.setScreenWidth(parent != null && parent.getWidth() > 0 ? parent.getWidth() : metrics.widthPixels);
            view.setScreenHeight(parent != null && parent.getHeight() > 0 ? parent.getHeight() : metrics.heightPixels);
        }
    }
}
