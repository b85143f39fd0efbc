/*
 * Stand-in for the menu click listener of appcompat's ToolbarActionBar, used only by the copy
 * app/ui/adapter/FocusChangeListener.kt: a toolbar menu item goes to the action bar's window callback as a
 * panel-0 item selection.
 */
package app.actionbar

import android.view.MenuItem
import android.view.Window
import androidx.appcompat.widget.Toolbar

class ActionBarMenuListener(val actionBar: ActionBar) : Toolbar.OnMenuItemClickListener {
    /** The action bar, as far as its window callback. */
    class ActionBar(val windowCallback: Window.Callback)

    override fun onMenuItemClick(item: MenuItem): Boolean = actionBar.windowCallback.onMenuItemSelected(0, item)
}
