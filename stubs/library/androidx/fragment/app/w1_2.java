/*
 * Stand-in for FragmentTransitionImpl under the name that the decompiled copy com/adjust/sdk/TaskRunnable.kt
 * uses (w1_2, the build's name): the transition implementation of the platform.
 */
package androidx.fragment.app;

public final class w1_2 {
    public final FragmentTransitionImpl impl;

    public w1_2(FragmentTransitionImpl impl) {
        this.impl = impl;
    }
}
