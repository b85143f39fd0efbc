/*
 * Click handler for RepayOfflinePop buttons: index 0 only dismisses, and any other index passes
 * offlineRepayBean.accountNumber to callback and then dismisses.
 */
package com.ng.nova.loan.nairamax.widget

import android.view.View

/**
 * 离线还款弹窗按钮点击监听器
 */
class RepayOfflinePopClickListener(
    private val pop: RepayOfflinePop,
    private val index: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (index) {
            0 -> pop.dismiss()
            else -> {
                pop.callback?.invoke(pop.offlineRepayBean.accountNumber)
                pop.dismiss()
            }
        }
    }
}
