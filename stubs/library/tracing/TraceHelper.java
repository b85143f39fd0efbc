/*
 * Stand-in for androidx.core's TraceCompat, used only by the copy androidx/activity/DeferredTask.java
 * (kind 16), which reads its marker (the class's initialisation) before opening trace
 * sections with android.os.Trace.
 */
package tracing;

public final class TraceHelper {
    public static final int marker = 0;

    private TraceHelper() {
    }
}
