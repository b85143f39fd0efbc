/*
 * Stand-in for LifecycleRegistry under the name that the decompiled copy androidx/activity/DeferredTask.java uses (y_2,
 * the build's name): the registry, with handleLifecycleEvent as e.
 */
package androidx.lifecycle;

public class y_2 extends LifecycleRegistry {
    public y_2(LifecycleOwner owner) {
        super(owner);
    }

    public void e(Lifecycle.Event event) {
        handleLifecycleEvent(event);
    }
}
