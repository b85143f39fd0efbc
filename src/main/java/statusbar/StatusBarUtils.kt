package statusbar

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Makes the status bar transparent, with dark or light icons. */
object StatusBarUtils {
    /**
     * @param darkFont dark icons on a light background when true
     * @param transparent draw the status bar transparent over the content
     * @param color the status bar colour when not transparent; -1 keeps the current one
     */
    fun setStatusBar(activity: Activity, darkFont: Boolean, transparent: Boolean, color: Int) {
        val window = activity.window
        if (transparent) {
            window.statusBarColor = Color.TRANSPARENT
        } else if (color != -1) {
            window.statusBarColor = color
        }
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = darkFont
    }
}
