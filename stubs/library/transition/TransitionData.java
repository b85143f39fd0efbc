/*
 * Stand-in for the shared-element map of a fragment transition (androidx.fragment), used only by the
 * copy com/adjust/sdk/TaskRunnable.kt: the shared views by transition name.
 */
package transition;

import android.view.View;

import androidx.collection.ArrayMap;

public final class TransitionData extends ArrayMap<String, View> {
}
