/*
 * Stand-ins for material's BottomSheetDialog internals, used only by the copy
 * app/ui/adapter/FocusChangeListener.kt (type 12): the dialog with its sheet view and its edge-to-edge callback,
 * and that callback, which pads the sheet below the status bar while the sheet reaches under it.
 */
package app.sheet

import android.content.Context
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetDialog(context: Context) : BottomSheetDialog(context) {
    var edgeToEdgeCallback: EdgeCallback? = null
    val sheetView: View? get() = findViewById(com.google.android.material.R.id.design_bottom_sheet)
}

class EdgeCallback(private val sheet: View?, private val insets: WindowInsetsCompat) :
    BottomSheetBehavior.BottomSheetCallback() {
    private var window: Window? = null
    private val initialTop = sheet?.paddingTop ?: 0

    fun setWindow(window: Window?) {
        this.window = window
        sheet?.let { pad(it) }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = pad(bottomSheet)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = pad(bottomSheet)

    private fun pad(view: View) {
        val top = insets.systemWindowInsetTop
        val extra = if (view.top < top) top - view.top else 0
        view.setPadding(view.paddingLeft, initialTop + extra, view.paddingRight, view.paddingBottom)
    }
}
