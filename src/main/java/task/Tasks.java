/*
 * Holds one shared executor that posts work to the main thread.
 */
package task;

public abstract class Tasks {

    public static final MainThreadExecutor mainThreadExecutor = new MainThreadExecutor();
}
