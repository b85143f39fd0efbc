/*
 * Stand-in for the request library's HttpLifecycleManager check (EasyHttp, not served), used only by the
 * copy androidx/activity/DeferredTask.java: whether a request's lifecycle owner is still alive.
 */
package lifecycles;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleChecks {
    private LifecycleChecks() {
    }

    public static boolean isActive(LifecycleOwner owner) {
        return owner != null && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }
}
