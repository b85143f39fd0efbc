/*
 * Task state guarded by a single lock: completed, result and exception are all read under it.
 * getResult refuses to answer until the task has completed. notifyCompletionListeners does nothing
 * before completion, and it notifies outside the lock, so listener code never runs while holding
 * it.
 */
package task;

import listener.CompletionListenerList;

public final class CompletableTask extends TaskState {
    public final CompletionListenerList listeners =
            new CompletionListenerList(5);

    public final Object lock = new Object();
    public boolean completed;
    public Boolean result;
    public Exception exception;

    @Override
    public Exception getException() {
        Exception localException;
        synchronized (lock) {
            localException = exception;
        }
        return localException;
    }

    @Override
    public Object getResult() {
        Boolean something;
        synchronized (lock) {
            if (!completed) {
                throw new IllegalStateException("Task is not yet complete");
            }

            if (this.exception != null) {
                // A failed task rethrows its exception wrapped in TaskExecutionException instead
                // of returning a result.
                throw new TaskExecutionException(exception);
            }

            something = this.result;
        }
        return something;
    }

    @Override
    public boolean isSuccessful() {
        boolean out;
        synchronized (lock) {
            out = completed && exception == null;
        }
        return out;
    }

    public void notifyCompletionListeners() {
        synchronized (lock) {
            if (!completed) {
                return;
            }
        }

        // Runs outside the synchronized block; the early return above has already confirmed that
        // the task completed.
        this.listeners.notifyListeners(this);
    }
}
