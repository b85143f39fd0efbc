/*
 * Stand-in for androidx.activity's ActivityResultRegistry, used only by the copy
 * androidx/activity/ResultDispatchTask.java: its request codes by key, callbacks by key, the keys launched and not
 * yet answered, and the results that came with no callback to take them (raw, as Intents, or parsed).
 */
package results;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultRegistry {
    public final HashMap<Integer, String> requestCodeKeys = new HashMap<>();
    public final HashMap<String, CallbackEntry> keyCallbacks = new HashMap<>();
    public final ArrayList<String> launchedKeys = new ArrayList<>();
    public final Bundle pendingResults = new Bundle();
    public final HashMap<String, Object> parsedResults = new HashMap<>();

    /**
     * Hands a launch's result to the callback of its request code's key, once; without a callback it waits in
     * pendingResults. False when the request code is not registered here.
     */
    public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
        String key = requestCodeKeys.get(requestCode);
        if (key == null) {
            return false;
        }
        CallbackEntry entry = keyCallbacks.get(key);
        if (entry != null && entry.callback != null && launchedKeys.remove(key)) {
            entry.callback.onResult(new ActivityResult(resultCode, data));
        } else {
            parsedResults.remove(key);
            pendingResults.putParcelable(key, new ActivityResult(resultCode, data));
        }
        return true;
    }
}
