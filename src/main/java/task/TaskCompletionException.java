/*
 * Builds an IllegalStateException for a task that has already completed. The message states how
 * the task ended, and the task's exception becomes the cause.
 */
package task;

public final class TaskCompletionException extends IllegalStateException {
    private TaskCompletionException(String message, Throwable cause) {
        super(message, cause);
    }

    public static IllegalStateException of(TaskState task) {
        boolean complete;
        // Reads the completed flag under the task's own lock. The cast means only CompletableTask
        // instances can be passed.
        Object obj = ((CompletableTask) task).lock;
        synchronized (obj) {
            complete = ((CompletableTask) task).completed;
        }

        if (!complete) {
            return new IllegalStateException(
                    "DuplicateTaskCompletionException can only be created from completed Task."
            );
        }

        Exception taskException = task.getException();
        // For example, a failed task gives "Complete with: failure", and a successful task holding
        // true gives "Complete with: result true".
        String possibleResult = taskException != null
                ? "failure"
                : task.isSuccessful()
                ? "result " + task.getResult()
                : "unknown issue";

        return new TaskCompletionException("Complete with: " + possibleResult, taskException);
    }
}
