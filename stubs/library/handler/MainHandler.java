/*
 * Stand-in for the main-looper Handler of Google Play services tasks (not served from Maven Central), used
 * only by the copy task/MainThreadExecutor.java.
 */
package handler;

import android.os.Handler;
import android.os.Looper;

public final class MainHandler extends Handler {
    public MainHandler(Looper looper) {
        super(looper);
    }
}
