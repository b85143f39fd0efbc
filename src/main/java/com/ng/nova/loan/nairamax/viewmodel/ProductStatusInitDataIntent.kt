/*
 * First step of the product status set-up. It turns a ProductInfoBean into the display strings the
 * state holds. It then starts ProductStatusInitDataReduceIntent, which writes those strings
 * through ProductStatusInitDataReducer.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import org.orbitmvi.orbit.syntax.Syntax

/**
 * 初始化数据 Intent
 */
internal class ProductStatusInitDataIntent(
    private val productInfo: ProductInfoBean,
    private val viewModel: ProductStatusViewModel,
    private val status: ProductStatusViewModel.ProductStatusState.Status,
) : suspend (Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>) -> Unit {
    override suspend fun invoke(
        scope: Syntax<ProductStatusViewModel.ProductStatusState, ProductStatusViewModel.ProductStatusEffect>,
    ) {
        // bankName + account
        val bankAccount = productInfo.run {
            // The bank name is followed by the short account number in brackets, so "Bank" and
            // "1234" give "Bank(1234)". A missing number gives just the name, and a missing name
            // gives "".
            bankName?.let { name -> bankAccountNoShort?.let { "$name($it)" } ?: name } ?: ""
        }

        // 获取借款金额
        val applyAmount = productInfo.run {
            listAmount ?: ""
        }

        // 可提升额度
        val increaseAmount = productInfo.run {
            approvedAmount ?: ""
        }

        // The state is changed in a separate intent started on the view model, not in this scope.
        viewModel.intent(
            transformer = ProductStatusInitDataReduceIntent(
                status = status,
                productInfo = productInfo,
                bankAccount = bankAccount,
                increaseAmount = increaseAmount,
                applyAmount = applyAmount
            )
        )
    }
}
