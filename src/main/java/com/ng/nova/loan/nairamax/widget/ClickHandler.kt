/*
 * Serves as one shared click callback whose mode picks the behavior: mode 0 forwards an adapter
 * row's string to that adapter's listener, and mode 1 performs a title-bar back action. Any other
 * mode does nothing, and every call returns Unit.
 */
package com.ng.nova.loan.nairamax.widget

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

class ClickHandler(
    val owner: Any?,
    val mode: Int,
    val argument: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (mode) {
            0 -> {
                val adapter = owner as SimpleStringAdapter
                val item = argument as String?
                adapter.listener.invoke(item!!)
            }
            1 -> {
                val titleBar = owner as TitleBar
                val context = argument as Context
                val onBackClick = titleBar.onBackClick
                // A custom onBackClick takes precedence. Otherwise a FragmentActivity goes through
                // its back dispatcher so registered callbacks can intercept, a plain Activity
                // finishes, and any other context does nothing.
                if (onBackClick != null) {
                    onBackClick.invoke()
                } else if (context is FragmentActivity) {
                    context.onBackPressedDispatcher.onBackPressed()
                } else if (context is Activity) {
                    context.finish()
                }
            }
        }
        return Unit
    }
}
