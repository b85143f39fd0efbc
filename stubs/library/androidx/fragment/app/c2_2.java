/*
 * Stand-in for SpecialEffectsController.Operation under the name that the decompiled copy
 * com/adjust/sdk/TaskRunnable.kt uses (c2_2, the build's name): one fragment's pending state change, with the
 * fragment as c.
 */
package androidx.fragment.app;

public final class c2_2 {
    public final Fragment c;

    public c2_2(Fragment fragment) {
        this.c = fragment;
    }

    /** A fragment's enter transition callback (package-private in Fragment). */
    public static androidx.core.app.SharedElementCallback enterTransitionCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
