/*
 * Stand-in for ComponentActivity's ReportFullyDrawnExecutor, as the copy androidx/activity/DeferredTask.java uses
 * it: it keeps the runnable it is given until its draw task (DeferredTask kind 1) runs it, once.
 */
package androidx.activity;

import java.util.concurrent.Executor;

public final class ReportFullyDrawnExecutor implements Executor {
    /** The runnable waiting to run; null once it has run. */
    public Runnable b;

    @Override
    public void execute(Runnable runnable) {
        b = runnable;
    }
}
