/*
 * An Executor that posts each runnable through a MainHandler built on the main looper, so the work
 * runs later on the UI thread and never inline.
 */
package task;

import android.os.Looper;

import java.util.concurrent.Executor;

import handler.MainHandler;

public final class MainThreadExecutor implements Executor {
    public final MainHandler handler = new MainHandler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
