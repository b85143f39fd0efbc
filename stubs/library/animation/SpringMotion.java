/*
 * Stand-in for androidx.dynamicanimation's SpringAnimation, used only by the copy
 * androidx/activity/DeferredTask.java (kind 15): a value and its velocity driven by a spring, applied to a property
 * of a target on each frame, with a pending final position, an end request and its end listeners.
 */
package animation;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import java.util.ArrayList;

public final class SpringMotion {
    private static final ThreadLocal<FrameAnimationHandler> HANDLER = new ThreadLocal<>();

    public final Object target;
    public final FloatPropertyCompat<Object> property;
    public final SpringForceModel spring = new SpringForceModel();
    public final ArrayList endListeners = new ArrayList();
    public float value;
    public float velocity;
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
    public boolean running;
    public long lastFrameTime;

    public SpringMotion(Object target, FloatPropertyCompat<Object> property) {
        this.target = target;
        this.property = property;
    }

    /** This thread's animation handler. */
    public static FrameAnimationHandler getHandler() {
        FrameAnimationHandler handler = HANDLER.get();
        if (handler == null) {
            handler = new FrameAnimationHandler();
            HANDLER.set(handler);
        }
        return handler;
    }

    public void applyValue(float value) {
        property.setValue(target, value);
    }
}
