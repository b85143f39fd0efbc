/*
 * Intent body for the product status screen's back-home click. It posts NavigateToHome as a side
 * effect and leaves the state unchanged. ProductStatusViewModel.onBackHomeClick runs it.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 返回首页点击 Intent
 */
internal class ProductStatusBackHomeIntent :
    suspend (Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>) -> Unit {
    override suspend fun invoke(
        scope: Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>
    ) {
        scope.postSideEffect(
            ProductStatusViewModel.ProductStatusEffect.NavigateToHome
        )
    }
}
