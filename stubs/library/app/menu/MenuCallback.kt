/*
 * Stand-ins for appcompat's MenuBuilder and its callback under the names that the copy
 * app/ui/adapter/FocusChangeListener.kt uses: the menu (MenuBuilder itself), and a callback told a menu's mode
 * change and each item selected in it (true when it handled the item).
 */
package app.menu

import android.view.MenuItem

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback {
    fun onMenuModeChange(menu: MenuModel)

    fun onPasteMenuItem(menu: MenuModel, item: MenuItem): Boolean
}
