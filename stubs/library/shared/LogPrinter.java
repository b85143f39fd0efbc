/*
 * Stand-in for the request library's log printer (EasyHttp, not served), used only by the copy
 * androidx/activity/DeferredTask.java (kind 18): prints a log line under a tag.
 */
package shared;

import android.util.Log;

public class LogPrinter {
    public static void print(String tag, String message) {
        Log.i(tag, message);
    }
}
