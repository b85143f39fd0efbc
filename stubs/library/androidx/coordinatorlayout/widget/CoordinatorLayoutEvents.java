/*
 * Stand-in accessor for CoordinatorLayout's package-private onChildViewsChanged (androidx.coordinatorlayout),
 * used only by the copy target/PreDrawListener.java, whose CoordinatorLayout mode does what the
 * layout's own pre-draw listener does: tell the children's behaviors that the views changed.
 */
package androidx.coordinatorlayout.widget;

public final class CoordinatorLayoutEvents {
    private CoordinatorLayoutEvents() {
    }

    /** type: 0 pre-draw, 1 nested scroll, 2 view removed (CoordinatorLayout.EVENT_*). */
    public static void onChildViewsChanged(CoordinatorLayout layout, int type) {
        layout.onChildViewsChanged(type);
    }
}
