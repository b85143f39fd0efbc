/*
 * Sets the apply-result state from the product list. The status is WAITING when any product's
 * result differs from a decoded value, and REJECTED when every result equals it or the list is
 * empty. It reduces that status, the first product's name, the bank name and the list into the
 * view model's state.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import app.util.StringDecoder

internal class ApplyResultInitDataAction(
    private val productList: List<ProductInfoBean>,
    private val model: ApplyResultViewModel,
    private val bankName: String?
) {

    suspend fun invoke() {
        val anyResultMatches = productList.any { it.result == StringDecoder.decode("", "") }
        val status =
            if (productList.any { it.result != StringDecoder.decode("", "") }) {
                if (anyResultMatches) {
                    ApplyResultViewModel.ApplyResultState.Status.WAITING // 等待审核状态
                } else {
                    ApplyResultViewModel.ApplyResultState.Status.WAITING // 等待审核状态
                }
            } else {
                ApplyResultViewModel.ApplyResultState.Status.REJECTED // 被拒绝状态
            }

        // An empty list gives an empty product name.
        val productName = productList.firstOrNull()?.productName ?: ""

        model.intent {
            reduce { state.copy(status = status, productName = productName, bankName = bankName, productList = productList) }
        }

    }
}
