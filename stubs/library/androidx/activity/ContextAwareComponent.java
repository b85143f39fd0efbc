/*
 * Stand-in for the component that the copies androidx/activity/SavedStateSupplier.java and
 * FragmentHostAttacher.java use: a component whose context has become available, and the home of two steps of
 * a FragmentActivity's set-up that those copies call.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.contextaware.ContextAware;
import androidx.fragment.app.FragmentHostActivity;

public interface ContextAwareComponent extends ContextAware {
    /** Once the context is available: the activity attaches its fragment host. */
    static void a(FragmentHostActivity host) {
        host.attachFragmentHost();
    }

    /** The activity's saved state for its fragments. */
    static Bundle b(FragmentHostActivity host) {
        return host.saveFragmentsState();
    }
}
