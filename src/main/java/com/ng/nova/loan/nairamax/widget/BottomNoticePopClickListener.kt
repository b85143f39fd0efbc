/*
 * Click handler for BottomNoticePop buttons: it marks the pop dismissedByButton, runs
 * positiveClick for index 0 or negativeClick otherwise, then dismisses it.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View

class BottomNoticePopClickListener(
    private val pop: BottomNoticePop,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        pop.dismissedByButton = true
        if (index == 0) {
            pop.positiveClick?.invoke()
        } else {
            pop.negativeClick?.invoke()
        }
        pop.dismiss()
    }
}
