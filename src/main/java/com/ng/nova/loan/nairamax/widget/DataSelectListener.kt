/*
 * Routes DataSelectPop clicks: index 0 only dismisses, while any other index hands the pop and the
 * clicked view to DataSelectPop.onConfirmClick.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View

class DataSelectListener(
    val pop: DataSelectPop,
    val index: Int
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                pop.dismiss()
            }

            else -> {
                DataSelectPop.onConfirmClick(pop, view)
            }
        }
    }
}
