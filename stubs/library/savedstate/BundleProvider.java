/*
 * Stand-in for androidx.savedstate's SavedStateProvider under the name that the copy
 * androidx/activity/SavedStateSupplier.java uses: SavedStateRegistry.SavedStateProvider itself (saveState()).
 */
package savedstate;

import androidx.savedstate.SavedStateRegistry;

public interface BundleProvider extends SavedStateRegistry.SavedStateProvider {
}
