/*
 * Stand-in for the settling state of material's SideSheetBehavior (private there: its drag helper, its state
 * and setStateInternal), used only by the copy androidx/activity/DeferredTask.java (kind 11): the drag helper
 * i, the state h (2 = settling), and w, which sets the state once settling is over.
 */
package sidesheet;

import dragging.DragHelper;

public class SideSheetBehavior {
    public DragHelper i;
    public int h;

    public void w(int state) {
        h = state;
    }
}
