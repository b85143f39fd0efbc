/*
 * Stand-in for FragmentTransitionImpl, as the copy com/adjust/sdk/TaskRunnable.kt uses it: the transition
 * implementation of the platform.
 */
package androidx.fragment.app;

public final class PlatformTransition {
    public final FragmentTransitionImpl impl;

    public PlatformTransition(FragmentTransitionImpl impl) {
        this.impl = impl;
    }
}
