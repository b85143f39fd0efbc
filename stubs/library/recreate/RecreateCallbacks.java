/*
 * Stand-in for ActivityRecreator's LifecycleCheckCallbacks (androidx.core), used only by the copy
 * androidx/activity/DeferredTask.java (kind 4): watches the activity being recreated, under the token it had, and
 * lets go of it once it is destroyed.
 */
package recreate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public Object token;
    public boolean started;
    public boolean destroyed;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
        if (started == activity) {
            this.started = true;
        }
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity gone) {
        if (gone == activity) {
            activity = null;
            destroyed = true;
        }
    }
}
