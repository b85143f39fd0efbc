/*
 * Stand-in for androidx.dynamicanimation's DynamicAnimation.MassState, used only by the copy
 * androidx/activity/DeferredTask.java (kind 15): a spring's position and speed after one step.
 */
package animation;

public final class MotionState {
    public float position;
    public float speed;
}
