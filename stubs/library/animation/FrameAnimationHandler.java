/*
 * Stand-in for androidx.dynamicanimation's AnimationHandler, used only by the copy
 * androidx/activity/DeferredTask.java, whose kind 15 runs one frame for it: the springs running on this thread (a
 * finished one leaves a null slot until the list is compacted), their delayed start times, the animator
 * duration scale, and the frame task it posts to the Choreographer.
 */
package animation;

import android.animation.ValueAnimator;
import android.os.Build;

import androidx.activity.DeferredTask;

import java.util.ArrayList;

import collections.SimpleMap;

public final class FrameAnimationHandler {
    /** The frame callback provider; its handler is the animation handler it drives. */
    public static final class Provider {
        public Object handler;
    }

    /** The listener that follows the system's animator duration scale (SDK 33 on) while springs run. */
    public static final class ScaleObserver {
        /** Set while registered with ValueAnimator. */
        public ValueAnimator.DurationScaleChangeListener listener;

        public void unregister() {
            if (Build.VERSION.SDK_INT >= 33 && listener != null) {
                ValueAnimator.unregisterDurationScaleChangeListener(listener);
                listener = null;
            }
        }
    }

    public final Provider provider = new Provider();
    public final ArrayList animations = new ArrayList();
    public final SimpleMap delayedStartTimes = new SimpleMap();
    public float durationScale = 1f;
    public boolean listDirty;
    public final ScaleObserver scaleObserver = new ScaleObserver();
    public final ChoreographerHolder choreographerHolder = new ChoreographerHolder();
    public final DeferredTask frameRunnable = new DeferredTask(15, this);

    public FrameAnimationHandler() {
        provider.handler = this;
    }
}
