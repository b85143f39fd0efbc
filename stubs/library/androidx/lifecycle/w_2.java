/*
 * Stand-in for LifecycleOwner under the name that the decompiled copy androidx/activity/DeferredTask.java uses (w_2, the
 * build's name).
 */
package androidx.lifecycle;

public interface w_2 extends LifecycleOwner {
}
