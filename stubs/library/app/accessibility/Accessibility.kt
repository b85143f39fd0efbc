/*
 * Stand-ins for androidx.core's accessibility node provider internals, used only by the copy
 * app/ui/adapter/FocusChangeListener.kt: the platform node provider that hands its calls to that copy (as
 * AccessibilityNodeProviderCompat's API 19 and API 26 providers do), and the command of SwipeDismissBehavior's
 * accessibility action.
 */
package app.accessibility

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import app.ui.adapter.FocusChangeListener

/** Dismisses a view; true when it was dismissed. */
interface ViewCommand {
    fun dismissView(child: View): Boolean
}

open class NodeProviderBase(val host: FocusChangeListener) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        host.getTabAt(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = host.findFocus(focus)?.unwrap()

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        host.performAccessibilityAction(virtualViewId, action, arguments)
}

class NodeProviderApi26(host: FocusChangeListener) : NodeProviderBase(host)
