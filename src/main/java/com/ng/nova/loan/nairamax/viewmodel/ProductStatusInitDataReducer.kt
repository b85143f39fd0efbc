/*
 * Reducer that builds the next ProductStatusState from the current one. It replaces all six
 * fields: status, productInfo, bankAccount, waitDays, increaseAmount and applyAmount.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 初始化数据 Reducer
 */
class ProductStatusInitDataReducer(
    private val status: ProductStatusViewModel.ProductStatusState.Status,
    private val productInfo: ProductInfoBean,
    private val bankAccount: String,
    private val increaseAmount: String,
    private val applyAmount: String,
) : (IntentContext<ProductStatusViewModel.ProductStatusState>) -> ProductStatusViewModel.ProductStatusState {
    override fun invoke(
        context: IntentContext<ProductStatusViewModel.ProductStatusState>,
    ): ProductStatusViewModel.ProductStatusState {
        // waitDays is read from productInfo at this point, with null becoming "". The other
        // strings arrive already derived.
        return context.state.copy(
            status = status,
            productInfo = productInfo,
            bankAccount = bankAccount,
            waitDays = productInfo.waitDays ?: "",
            increaseAmount = increaseAmount,
            applyAmount = applyAmount
        )
    }
}
