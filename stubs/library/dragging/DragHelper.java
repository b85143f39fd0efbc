/*
 * Stand-in for androidx.customview's ViewDragHelper as the side sheet's settle task reads it, used only by the
 * copy androidx/activity/DeferredTask.java (kind 11): the drag helper, asked whether its view is still
 * settling.
 */
package dragging;

import androidx.customview.widget.ViewDragHelper;

public final class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the settling view one step; true while it has further to go. */
    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }
}
