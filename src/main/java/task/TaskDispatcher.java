/*
 * Wraps a task together with this dispatcher in a DispatchRunnable and hands it to the executor.
 * The work therefore runs on the executor's thread rather than inline on the caller's.
 */
package task;

import java.util.concurrent.Executor;

import callback.TaskCallback;
import runnable.DispatchRunnable;

public final class TaskDispatcher {
    public final Executor executor;
    public final Object lock = new Object();
    public final TaskCallback callback;

    public TaskDispatcher(Executor executor, TaskCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public final void dispatch(final TaskState task) {
        synchronized (lock) {}
        executor.execute(new DispatchRunnable(14, this, task, false));
    }
}
