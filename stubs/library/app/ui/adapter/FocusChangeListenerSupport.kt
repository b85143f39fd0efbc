/*
 * Stand-ins for what the copy FocusChangeListener.kt uses besides its own packages: a state
 * listener, a seven-slot group, the toolbar's item click listener (appcompat's Toolbar.mMenuViewItemClickListener),
 * the members it reads on served library classes under the names it uses (there private or package-private:
 * read from the library's own fields), and the code-input members its paste branch reaches under other names.
 */
package app.ui.adapter

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuHostHelper
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.widget.BaseEditText
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView
import java.lang.reflect.Field

/** Told a new state. */
interface StateListener {
    fun onStateChanged(newState: Int)
}

class ObjectGroup(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val seventh: Any?,
)

/** The toolbar's listener for its menu view's item clicks. */
class ToolbarItemClickListener(val toolbar: Toolbar) : ActionMenuView.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        toolbar.G.a(item) || toolbar.I?.onMenuItemClick(item) == true
}

private fun libraryField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** BottomSheetBehavior's callbacks. */
@Suppress("UNCHECKED_CAST")
internal val BottomSheetBehavior<*>.Y: ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    get() = libraryField(BottomSheetBehavior::class.java, "callbacks").get(this)
        as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

/** CoordinatorLayout's last window insets. */
internal var CoordinatorLayout.n: WindowInsetsCompat?
    get() = lastWindowInsets
    set(value) = libraryField(CoordinatorLayout::class.java, "mLastInsets").set(this, value)

/** Whether CoordinatorLayout draws its status bar background. */
internal var CoordinatorLayout.o: Boolean
    get() = libraryField(CoordinatorLayout::class.java, "mDrawStatusBarBackground").getBoolean(this)
    set(value) = libraryField(CoordinatorLayout::class.java, "mDrawStatusBarBackground").setBoolean(this, value)

internal val WindowInsetsCompat.a: WindowInsetsCompat get() = this

internal fun WindowInsetsCompat.d(): Int = systemWindowInsetTop

internal fun WindowInsetsCompat.m(): Boolean = isConsumed

/** ActionMenuView's menu builder callback. */
internal val ActionMenuView.v: MenuBuilder.Callback?
    get() = libraryField(ActionMenuView::class.java, "mMenuBuilderCallback").get(this) as MenuBuilder.Callback?

/** ActionMenuView's item click listener. */
internal val ActionMenuView.A: ActionMenuView.OnMenuItemClickListener?
    get() = libraryField(ActionMenuView::class.java, "mOnMenuItemClickListener").get(this)
        as ActionMenuView.OnMenuItemClickListener?

/** Toolbar's menu host helper. */
internal val Toolbar.G: MenuHostHelper
    get() = libraryField(Toolbar::class.java, "mMenuHostHelper").get(this) as MenuHostHelper

internal fun MenuHostHelper.a(item: MenuItem): Boolean = onMenuItemSelected(item)

/** Toolbar's own item click listener. */
internal val Toolbar.I: Toolbar.OnMenuItemClickListener?
    get() = libraryField(Toolbar::class.java, "mOnMenuItemClickListener").get(this) as Toolbar.OnMenuItemClickListener?

/** SwipeDismissBehavior's swipe direction. */
internal val SwipeDismissBehavior<*>.swipeDirection: Int
    get() = libraryField(SwipeDismissBehavior::class.java, "swipeDirection").getInt(this)

/** The code input's cells. */
internal val OtpCodeInputView.inputs: List<BaseEditText> get() = digitCells

/** Empties a cell. */
internal fun BaseEditText.reset() = setText("")

/** The code input's history tracker, taking a change as the paste branch records it. */
internal val OtpCodeInputView.inputTracker: PasteRecorder get() = PasteRecorder(inputHistoryTracker)

internal class PasteRecorder(private val tracker: BuriedPointBean.InputHistoryTracker) {
    fun recordChange(text: String, safeCheck: Boolean, isPaste: Boolean) =
        tracker.recordChange(text, isPaste, safeCheck = safeCheck)
}

/** Fills the empty cells with the digits given. */
internal fun OtpCodeInputView.fillCode(code: String) = fillFromDigits(code)
