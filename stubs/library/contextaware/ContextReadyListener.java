/*
 * Stand-in for androidx.activity's OnContextAvailableListener, used only by the copy
 * androidx/activity/FragmentHostAttacher.java: told the component whose context has become available.
 */
package contextaware;

import androidx.activity.ContextAwareComponent;

public interface ContextReadyListener {
    void onContextReady(ContextAwareComponent component);
}
