/*
 * Stand-in for androidx.activity's ActivityResultCallback, used only by the copy
 * androidx/activity/ResultDispatchTask.java: told the result of a launch.
 */
package results;

public interface ResultCallback {
    void onResult(Object result);
}
