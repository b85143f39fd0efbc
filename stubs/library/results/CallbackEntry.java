/*
 * Stand-in for ActivityResultRegistry's CallbackAndContract (androidx.activity), used only by the
 * copy androidx/activity/ResultDispatchTask.java: the callback registered under one key.
 */
package results;

public final class CallbackEntry {
    public final ResultCallback callback;

    public CallbackEntry(ResultCallback callback) {
        this.callback = callback;
    }
}
