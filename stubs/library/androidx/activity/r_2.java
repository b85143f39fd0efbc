/*
 * Stand-in for androidx.activity's FullyDrawnReporter under the name that the decompiled copy
 * androidx/activity/DeferredTask.java uses (r_2, the build's name): its posted check (DeferredTask kind 2) reports the activity
 * fully drawn once no reporter is left, and only once.
 */
package androidx.activity;

public final class r_2 {
    public final Object lock = new Object();
    public final Runnable reportFullyDrawn;
    public int reporterCount;
    public boolean reportPosted;
    public boolean reportedFullyDrawn;

    public r_2(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    public static void a(r_2 reporter) {
        synchronized (reporter.lock) {
            reporter.reportPosted = false;
            if (reporter.reporterCount == 0 && !reporter.reportedFullyDrawn) {
                reporter.reportFullyDrawn.run();
                reporter.reportedFullyDrawn = true;
            }
        }
    }
}
