/*
 * Stores a new product list and derives the selection fields from it, recomputing the total amount
 * and isGetMoneyEnabled from that list and the current bankAccountId.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel.ProductState

/**
 * 更新产品选中状态
 *
 * @param productList 更新后的产品列表
 */
// 功能：刷新【Selection】列表或当前选中数据。

internal fun ProductMultiViewModel.updateSelection(productList: List<ProductInfoBean>) {
    val totalAmount = ProductState.calculateTotalAmount(productList)
    intent(true) {
        reduce {
            val hasSelectedProduct = productList.isNotEmpty()
            // An empty list gives false, not the true that all returns for no items. A list of
            // [selected, unselected] also gives false.
            val isAllSelected =
                hasSelectedProduct && productList.all { it.isSelect }

            state.copy(
                productList = productList,
                allSelected = isAllSelected,
                totalSelectedAmount = totalAmount,
                isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(
                    productList,
                    state.bankAccountId
                )
            )
        }
    }
}
