/*
 * Click handler for BottomBankListPop buttons: index 0 only dismisses, and any other index sends
 * null to onSelectListener and then dismisses.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View

class BankListPopClickListener(
    private val pop: BottomBankListPop,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (index) {
            0 -> pop.dismiss()
            else -> {
                pop.onSelectListener?.invoke(null)
                pop.dismiss()
            }
        }
    }
}
