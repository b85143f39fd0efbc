/*
 * Stand-in for ComponentActivity's ReportFullyDrawnExecutor under the name that the decompiled copy
 * androidx/activity/DeferredTask.java uses (p_2, the build's name): it keeps the runnable it is given until its draw
 * task (DeferredTask kind 1) runs it, once.
 */
package androidx.activity;

import java.util.concurrent.Executor;

public final class p_2 implements Executor {
    /** The runnable waiting to run; null once it has run. */
    public Runnable b;

    @Override
    public void execute(Runnable runnable) {
        b = runnable;
    }
}
