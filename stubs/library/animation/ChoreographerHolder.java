/*
 * Stand-in for the Choreographer-based frame scheduler of androidx.dynamicanimation's AnimationHandler, used
 * only by the copy androidx/activity/DeferredTask.java (kind 15): the Choreographer of the animating thread.
 */
package animation;

import android.view.Choreographer;

public final class ChoreographerHolder {
    public final Object choreographer = Choreographer.getInstance();
}
