/*
 * Stand-in for the state of androidx.activity's FullyDrawnReporter, as the copy androidx/activity/DeferredTask.java
 * uses it: its posted check (DeferredTask kind 2) reports the activity fully drawn once no reporter is left, and
 * only once.
 */
package androidx.activity;

public final class FullyDrawnReportState {
    public final Object lock = new Object();
    public final Runnable reportFullyDrawn;
    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;

    public FullyDrawnReportState(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    public static void a(FullyDrawnReportState reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run();
                reporter.reportedFullyDrawn = true;
            }
        }
    }
}
