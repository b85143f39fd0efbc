/*
 * Stand-in for FragmentActivity, as the copies androidx/activity/DeferredTask.java, SavedStateSupplier.java,
 * FragmentHostAttacher.java and ResultDispatchTask.java use it: FragmentActivity, which also lays open the two
 * set-up steps that its own saved-state provider and context listener take, for
 * androidx.activity.ContextAwareComponent.
 */
package androidx.fragment.app;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public class FragmentHostActivity extends FragmentActivity {
    /** What FragmentActivity saves for its fragments: marks them created and stops their lifecycle. */
    public Bundle saveFragmentsState() {
        markFragmentsCreated();
        mFragmentLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        return new Bundle();
    }

    /** What FragmentActivity does once its context is available: attaches its fragment host. */
    public void attachFragmentHost() {
        mFragments.attachHost(null);
    }
}
