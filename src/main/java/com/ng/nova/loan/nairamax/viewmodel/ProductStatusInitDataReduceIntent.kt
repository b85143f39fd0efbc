/*
 * Second step of the product status set-up. This intent body carries the values that
 * ProductStatusInitDataIntent derived and applies them all in one reduce through
 * ProductStatusInitDataReducer. Holding the values as constructor fields lets the whole update
 * happen in a single reduce call.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 初始化数据 Intent
 */
class ProductStatusInitDataReduceIntent(
    private val status: ProductStatusViewModel.ProductStatusState.Status,
    private val productInfo: ProductInfoBean,
    private val bankAccount: String,
    private val increaseAmount: String,
    private val applyAmount: String,
) : suspend (Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>) -> Unit {
    override suspend fun invoke(
        scope: Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>,
    ) {
        scope.reduce(
            ProductStatusInitDataReducer(
                status = status,
                productInfo = productInfo,
                bankAccount = bankAccount,
                increaseAmount = increaseAmount,
                applyAmount = applyAmount
            )
        )
    }
}
