/*
 * Stand-in for FragmentTransition under the name that the decompiled copy com/adjust/sdk/TaskRunnable.kt uses
 * (r1_2, the build's name): its platform implementation, a.
 */
package androidx.fragment.app;

public final class r1_2 {
    public static final w1_2 a = new w1_2(FragmentTransition.PLATFORM_IMPL);

    private r1_2() {
    }
}
