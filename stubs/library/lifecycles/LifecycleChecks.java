/*
 * Stand-in for the request library's HttpLifecycleManager check (EasyHttp, not served), used only by the
 * decompiled copy androidx/activity/DeferredTask.java: whether a request's lifecycle owner is still alive.
 */
package lifecycles;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.w_2;

public final class LifecycleChecks {
    private LifecycleChecks() {
    }

    public static boolean isActive(w_2 owner) {
        return owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
