/*
 * Stand-in for appcompat's MenuBuilder callback as the copy app/ui/adapter/FocusChangeListener.kt uses it: told
 * a menu's mode change and each item selected in it (true when it handled the item).
 */
package app.menu

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuModeChange(menu: MenuBuilder)

    fun onPasteMenuItem(menu: MenuBuilder, item: MenuItem): Boolean
}
