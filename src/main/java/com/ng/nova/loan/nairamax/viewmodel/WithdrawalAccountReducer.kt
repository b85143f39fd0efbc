/*
 * Orbit reducer that returns a copy of the current product state with only withdrawalAccount
 * replaced by accountDesc. Every other field carries over, and the existing state object is left
 * as it was.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

/**
 * 更新账户信息 Reducer
 */
class WithdrawalAccountReducer(
    private val accountDesc: String,
) : (IntentContext<ProductMultiViewModel.ProductState>) -> ProductMultiViewModel.ProductState {
    override fun invoke(
        context: IntentContext<ProductMultiViewModel.ProductState>,
    ): ProductMultiViewModel.ProductState {
        return context.state.copy(withdrawalAccount = accountDesc)
    }
}
