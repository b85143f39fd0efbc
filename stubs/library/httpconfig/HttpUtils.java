/*
 * Stand-in for the request library's EasyUtils (EasyHttp, not served), used only by the copy
 * androidx/activity/DeferredTask.java: its main-thread handler.
 */
package httpconfig;

import android.os.Handler;
import android.os.Looper;

public final class HttpUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpUtils() {
    }
}
