/*
 * Handles a view's clicks in one of two ways. It either forwards the click and then dismisses a
 * Snackbar, or calls a lambda while dropping rapid repeat clicks.
 */
package app.click

import android.os.SystemClock
import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.internal.Ref

/**
 * Click listener whose behaviour depends on [variant]:
 * - **Variant 0:** forwards the click to [callback], then dismisses [target].
 * - **Variant != 0:** passes the view to the [callback] function, ignoring clicks that come
 *   within 500 ms of the last accepted one; [target] holds the time of that click.
 */
class ViewClickWrapper(
    val target: Any?,
    val variant: Int,
    val callback: Any?
) : View.OnClickListener {

    /**
     * Called when a view is clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        when(variant) {
            0 -> {
                val bar = target as Snackbar
                (callback as View.OnClickListener).onClick(v)
                // The dismiss runs only after the wrapped listener has returned.
                bar.dismiss()
            }

            else -> {
                val callback = callback as (View) -> Unit
                with(target as Ref.LongRef) {
                    // elapsedRealtime is monotonic, so clock changes cannot skip or block clicks.
                    // If a click was accepted at 1000 ms, one at 1400 is ignored, and one at 1500
                    // is accepted and becomes the new reference.
                    SystemClock.elapsedRealtime().also { now ->
                        if (now - element >= 500L) {
                            element = now
                            callback(v!!)
                        }
                    }
                }
            }
        }
    }
}
