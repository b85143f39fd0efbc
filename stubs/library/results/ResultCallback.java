/*
 * Stand-in for androidx.activity's ActivityResultCallback, used only by the decompiled copy
 * androidx/activity/i_2.java: told the result of a launch.
 */
package results;

public interface ResultCallback {
    void onResult(Object result);
}
