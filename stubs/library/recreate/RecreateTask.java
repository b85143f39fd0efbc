/*
 * Stand-in for the two tasks that ActivityRecreator posts (androidx.core), used only by the copy
 * androidx/activity/DeferredTask.java (kind 4): kind 0 gives the callbacks the token of the activity being
 * recreated, kind 1 unregisters the callbacks from the application once recreating is over.
 */
package recreate;

import android.app.Application;

public final class RecreateTask implements Runnable {
    public final int kind;
    public final Application application;
    public final RecreateCallbacks callbacks;
    public final Object token;

    public RecreateTask(RecreateCallbacks callbacks, int kind, Object token) {
        this.kind = kind;
        this.application = null;
        this.callbacks = callbacks;
        this.token = token;
    }

    public RecreateTask(int kind, Application application, RecreateCallbacks callbacks, boolean unused) {
        this.kind = kind;
        this.application = application;
        this.callbacks = callbacks;
        this.token = null;
    }

    @Override
    public void run() {
        if (kind == 0) {
            callbacks.token = token;
        } else {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
