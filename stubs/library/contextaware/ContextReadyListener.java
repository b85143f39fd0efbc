/*
 * Stand-in for androidx.activity's OnContextAvailableListener, used only by the decompiled copy
 * androidx/activity/FragmentHostAttacher.java: told the component whose context has become available.
 */
package contextaware;

import androidx.activity.q_2;

public interface ContextReadyListener {
    void onContextReady(q_2 component);
}
