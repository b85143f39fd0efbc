/*
 * Stand-in for SideSheetBehavior's StateSettlingTracker (material), used only by the copy
 * androidx/activity/DeferredTask.java (kind 11): settles the sheet's view towards a target state, one animation
 * frame at a time, with at most one frame task posted.
 */
package sidesheet;

import android.view.View;

import androidx.activity.DeferredTask;

public final class SettleRunnable {
    public final Object behavior;
    public final View view;
    public int targetState;
    public boolean posted;

    public SettleRunnable(SideSheetBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    public void settleTo(int state) {
        targetState = state;
        if (!posted) {
            view.postOnAnimation(new DeferredTask(11, this));
            posted = true;
        }
    }
}
