/*
 * Routes a click on CancelAccountConfirmPop: index 0 runs onCancel, any other index runs
 * onConfirm, and either way the pop is dismissed after the callback.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View

class CancelAccountConfirmListener(
    val pop: CancelAccountConfirmPop,
    val index: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                pop.onCancel?.invoke()
                pop.dismiss()
            }
            else -> {
                pop.onConfirm?.invoke()
                pop.dismiss()
            }
        }
    }
}
