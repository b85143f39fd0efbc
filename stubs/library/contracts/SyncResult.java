/*
 * Stand-in for ActivityResultContract.SynchronousResult (androidx.activity), used only by the copy
 * androidx/activity/ResultDispatchTask.java: a result a contract has at once, without launching anything.
 */
package contracts;

public final class SyncResult {
    public final Object value;

    public SyncResult(Object value) {
        this.value = value;
    }
}
