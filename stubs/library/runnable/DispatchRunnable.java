/*
 * Stand-in for the dispatch runnable of Google Play services tasks (not served from Maven Central), used only
 * by the copy task/TaskDispatcher.java: run on the dispatcher's executor, it hands the task to the
 * dispatcher's callback.
 */
package runnable;

import task.TaskDispatcher;
import task.TaskState;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object task;
    public final boolean flag;

    public DispatchRunnable(int kind, Object target, Object task, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.task = task;
        this.flag = flag;
    }

    @Override
    public void run() {
        TaskDispatcher dispatcher = (TaskDispatcher) target;
        synchronized (dispatcher.lock) {
            if (dispatcher.callback != null) {
                dispatcher.callback.onComplete((TaskState) task);
            }
        }
    }
}
