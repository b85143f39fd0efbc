/*
 * Intent body for the product status screen's feedback entry. It posts NavigateToFeedback as a
 * side effect without touching state. ProductStatusViewModel.toFeedback runs it.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/**
 * 跳转反馈页面 Intent
 */
internal class ProductStatusToFeedbackIntent :
    suspend (Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>) -> Unit {
    override suspend fun invoke(
        scope: Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>
    ) {
        scope.postSideEffect(
            ProductStatusViewModel.ProductStatusEffect.NavigateToFeedback
        )
    }
}
