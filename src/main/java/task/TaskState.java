/*
 * The abstract read side of a task: its failure, its result and its success flag.
 */
package task;

public abstract class TaskState {
    public abstract Exception getException();
    public abstract Object getResult();
    public abstract boolean isSuccessful();
}
