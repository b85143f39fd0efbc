/*
 * Stand-in for ProcessLifecycleOwner under the name that the decompiled copy androidx/activity/DeferredTask.java uses
 * (k0_2, the build's name): a started count a, a resumed count b, whether the pause (c) and the stop (d) have
 * been sent, and the process lifecycle f that its delayed check (DeferredTask kind 3) moves on.
 */
package androidx.lifecycle;

public final class k0_2 implements LifecycleOwner {
    public int a;
    public int b;
    public boolean c = true;
    public boolean d = true;
    public final y_2 f = new y_2(this);

    @Override
    public Lifecycle getLifecycle() {
        return f;
    }
}
