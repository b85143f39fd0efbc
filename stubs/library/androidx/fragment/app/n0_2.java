/*
 * Stand-in for FragmentActivity under the name that the decompiled copies androidx/activity/DeferredTask.java,
 * SavedStateSupplier.java, FragmentHostAttacher.java and ResultDispatchTask.java use (the build's name for it): FragmentActivity, which also lays open the two set-up
 * steps that its own saved-state provider and context listener take, for androidx.activity.q_2.
 */
package androidx.fragment.app;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public class n0_2 extends FragmentActivity {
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
