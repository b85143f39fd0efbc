/*
 * Orbit intent that updates the product state's withdrawal account by reducing with a
 * WithdrawalAccountReducer built from the given description.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 更新账户信息 Intent
 */
class WithdrawalAccountIntent(
    private val accountDesc: String,
) : suspend (Syntax<ProductMultiViewModel.ProductState, *>) -> Unit {
    override suspend fun invoke(
        scope: Syntax<ProductMultiViewModel.ProductState, *>,
    ) {
        scope.reduce(WithdrawalAccountReducer(accountDesc))
    }
}
