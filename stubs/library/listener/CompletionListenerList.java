/*
 * Stand-in for the completion-listener queue of Google Play services tasks (not served from Maven Central),
 * used only by the copy task/CompletableTask.java: listeners added to it are told once the task
 * has completed.
 */
package listener;

import java.util.ArrayDeque;

import task.TaskState;

public final class CompletionListenerList {
    /** A listener that is told a task's outcome. */
    public interface Listener {
        void onComplete(TaskState task);
    }

    /** The listeners still to be told; guarded by this list. */
    public final ArrayDeque<Listener> listeners;

    public CompletionListenerList(int capacity) {
        listeners = new ArrayDeque<>(capacity);
    }

    /** Tells every queued listener, each once, outside the queue's lock. */
    public void notifyListeners(TaskState task) {
        while (true) {
            Listener listener;
            synchronized (this) {
                listener = listeners.poll();
            }
            if (listener == null) {
                return;
            }
            listener.onComplete(task);
        }
    }
}
