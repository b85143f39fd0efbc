/*
 * Stand-in for the Choreographer frame callback of androidx.dynamicanimation's frame scheduler, used only by
 * the copy androidx/activity/DeferredTask.java (kind 15): runs the handler's frame task on the next frame.
 */
package frames;

import android.view.Choreographer;

public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable frameRunnable;
    public final int kind;

    public FrameCallbackAdapter(Runnable frameRunnable, int kind) {
        this.frameRunnable = frameRunnable;
        this.kind = kind;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        frameRunnable.run();
    }
}
