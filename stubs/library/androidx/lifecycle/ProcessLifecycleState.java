/*
 * Stand-in for the state of ProcessLifecycleOwner, as the copy androidx/activity/DeferredTask.java uses it: a
 * started count a, a resumed count b, whether the pause (c) and the stop (d) have been sent, and the process
 * lifecycle f that its delayed check (DeferredTask kind 3) moves on.
 */
package androidx.lifecycle;

public final class ProcessLifecycleState implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final LifecycleRegistry f = new LifecycleRegistry(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
