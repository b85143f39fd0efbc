/*
 * Stand-in for Lifecycle.Event under the name that the decompiled copy androidx/activity/DeferredTask.java uses (n_2, the
 * build's name): the two events it sends.
 */
package androidx.lifecycle;

public final class n_2 {
    public static final Lifecycle.Event ON_PAUSE = Lifecycle.Event.ON_PAUSE;
    public static final Lifecycle.Event ON_STOP = Lifecycle.Event.ON_STOP;

    private n_2() {
    }
}
