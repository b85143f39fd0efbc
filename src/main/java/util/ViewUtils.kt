/*
 * Groups window, soft keyboard, screen-size and app-level helpers. The keyboard height comes from
 * a global layout listener on the window's decor view. That listener compares the root view's
 * height with the visible display frame and reports only changes. Each window has at most one such
 * listener, kept in a map, so registering again replaces it and unregistering detaches it. Screen
 * sizes come from the system resources, and the top activity comes from the activity stack. The
 * functions at the end are other names for the same calls.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.ng.nova.loan.nairamax.base.appContext
import stack.ActivityStack

/** Window, keyboard and screen helpers. */
object ViewUtils {
    /**
     * The map holds each window and its listener strongly until unregisterKeyboardListener removes
     * them.
     */
    private val keyboardListeners = HashMap<Window, ViewTreeObserver.OnGlobalLayoutListener>()

    /** Calls [onHeight] with the soft keyboard's height (0 when hidden) each time it changes. */
    fun registerKeyboardListener(window: Window, onHeight: (Int) -> Unit) {
        // Removes any earlier listener on this window first, so each change is reported once.
        unregisterKeyboardListener(window)
        val decor = window.decorView
        // Starting at -1 makes the first layout always report, even a height of 0.
        var last = -1
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            decor.getWindowVisibleDisplayFrame(visible)
            // The height is the part of the root view below the visible frame. For example, a root
            // height of 2000 with visible.bottom at 1200 gives 800. A negative difference becomes
            // 0.
            val height = (decor.rootView.height - visible.bottom).coerceAtLeast(0)
            if (height != last) {
                last = height
                onHeight(height)
            }
        }
        decor.viewTreeObserver.addOnGlobalLayoutListener(listener)
        keyboardListeners[window] = listener
    }

    fun unregisterKeyboardListener(window: Window) {
        // Does nothing when this window has no registered listener.
        keyboardListeners.remove(window)?.let { window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, then
     * 28.0, which becomes 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // Returns 0 when the system has no such dimension resource.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /**
     * Returns the first activity in the stack's list that is not finishing, or null when there is
     * none.
     */
    fun topActivity(): Activity? = ActivityStack.instance.getActivityList().firstOrNull { !it.isFinishing }

    fun appContext(): Context = appContext

    /** The store the app was installed from, reported as its channel. */
    @Suppress("DEPRECATION")
    fun getChannel(): String =
        runCatching { appContext.packageManager.getInstallerPackageName(appContext.packageName) }.getOrNull() ?: ""

    /** The current time, recorded when the app goes to the background. */
    fun currentValue(): Any = System.currentTimeMillis()
    // The same calls under the other names the screens use.
    fun addKeyboardListener(window: Window, onHeight: (Int) -> Unit) = registerKeyboardListener(window, onHeight)
    fun removeKeyboardListener(window: Window) = unregisterKeyboardListener(window)
    fun registerSoftInputListener(window: Window, onHeight: (Int) -> Unit) = registerKeyboardListener(window, onHeight)
    fun unregisterSoftInputListener(window: Window) = unregisterKeyboardListener(window)
    fun registerSoftInputChangedListener(window: Window, onHeight: (Int) -> Unit) = registerKeyboardListener(window, onHeight)
    fun unregisterSoftInputChangedListener(window: Window) = unregisterKeyboardListener(window)
    fun register(window: Window, onHeight: (Int) -> Unit) = registerKeyboardListener(window, onHeight)
    fun unregister(window: Window) = unregisterKeyboardListener(window)
    fun hideKeyboard(view: View) = hideSoftInput(view)
    fun dp2px(dp: Float): Int = dpToPx(dp)
    fun statusBarHeight(): Int = getStatusBarHeight()
}
