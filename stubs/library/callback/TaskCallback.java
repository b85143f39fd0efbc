/*
 * Stand-in for the completion callback of Google Play services tasks (not served from Maven Central), used
 * only by the copy task/TaskDispatcher.java: told the task that a dispatcher hands on.
 */
package callback;

import task.TaskState;

public interface TaskCallback {
    void onComplete(TaskState task);
}
