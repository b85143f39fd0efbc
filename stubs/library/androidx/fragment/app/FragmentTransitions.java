/*
 * Stand-in for FragmentTransition, as the copy com/adjust/sdk/TaskRunnable.kt uses it: its platform
 * implementation, a.
 */
package androidx.fragment.app;

public final class FragmentTransitions {
    public static final PlatformTransition a = new PlatformTransition(FragmentTransition.PLATFORM_IMPL);

    private FragmentTransitions() {
    }
}
