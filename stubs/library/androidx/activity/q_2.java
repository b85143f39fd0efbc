/*
 * Stand-in for the component that the decompiled copies androidx/activity/SavedStateSupplier.java and FragmentHostAttacher.java name q_2 (the
 * build's name): a component whose context has become available, and the home of two steps of a
 * FragmentActivity's set-up that those copies call.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.activity.contextaware.ContextAware;
import androidx.fragment.app.n0_2;

public interface q_2 extends ContextAware {
    /** Once the context is available: the activity attaches its fragment host. */
    static void a(n0_2 host) {
        host.attachFragmentHost();
    }

    /** The activity's saved state for its fragments. */
    static Bundle b(n0_2 host) {
        return host.saveFragmentsState();
    }
}
