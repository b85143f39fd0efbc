/*
 * Stand-in for SpecialEffectsController.Operation, as the copy com/adjust/sdk/TaskRunnable.kt uses it: one
 * fragment's pending state change, with the fragment as c.
 */
package androidx.fragment.app;

public final class FragmentOperation {
    public final Fragment c;

    public FragmentOperation(Fragment fragment) {
        this.c = fragment;
    }

    /** A fragment's enter transition callback (package-private in Fragment). */
    public static androidx.core.app.SharedElementCallback enterTransitionCallback(Fragment fragment) {
        return fragment.getEnterTransitionCallback();
    }
}
