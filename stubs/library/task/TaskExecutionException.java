/*
 * Stand-in for the RuntimeExecutionException of Google Play services tasks (not served from Maven Central),
 * used only by the copy task/CompletableTask.java: a failed task's exception, thrown on reading
 * its result.
 */
package task;

public final class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
