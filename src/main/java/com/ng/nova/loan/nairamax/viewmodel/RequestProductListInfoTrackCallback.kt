/*
 * Handles the product-list response for ProductMultiViewModel. On success it sets the selection
 * flags on the returned products, or asks the view to show a selection pop-up. It then writes the
 * list, the all-selected flag, the total amount and the get-money flag into the view state. On
 * both success and failure it hides the loading indicator and sends a report timed from that
 * path's own start time. A failure also shows a toast.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProductMultiResponseBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import app.util.StringDecoder

internal class RequestProductListInfoTrackCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failureStartTime: Long,
    private val failureEventCode: String,
    private val failurePage: Page,
    private val failureVisitStartTime: String,
    private val model: ProductMultiViewModel
) : HttpCallback<HttpDataBean<ProductMultiResponseBean>>() {
    override fun onSuccess(bean: HttpDataBean<ProductMultiResponseBean>?) {
        val productMultiResponseBean = bean?.obj
        val currentTimeMillis = System.currentTimeMillis()
        val endStr = CommonUtils.x(currentTimeMillis)
        val diff = CommonUtils.i(currentTimeMillis, startTime)
        productMultiResponseBean?.let {
            // allSelected is true when the response flag matches the decoded value or when there
            // is exactly one product.
            var allSelected = it.isProductDefaultSelected == StringDecoder.decode("", "") ||
                it.productList.size == 1
            // With one product, only that item is marked. With several products and the flag
            // matching, every item is marked. With, say, three products and the flag not matching,
            // nothing is marked and the pop-up effect is sent instead.
            if (it.productList.size == 1) {
                // The items are changed in place, and these same objects go into the state below.
                it.productList[0].isSelect = true
            } else if (allSelected) {
                for (info in it.productList) {
                    info.isSelect = true
                }
            } else {
                // This effect is sent before the state reduce, while no product is selected yet.
                model.sendEffect(ProductMultiViewModel.ProductEffect.ShowSelectPop(true))
            }
            val productList = it.productList
            model.intent(true) {
                reduce {
                    state.copy(
                        productList = productList,
                        allSelected = allSelected,
                        totalSelectedAmount = ProductMultiViewModel.ProductState.calculateTotalAmount(productList),
                        isGetMoneyEnabled = ProductMultiViewModel.ProductState.calculateIsGetMoneyEnabled(
                            productList, state.bankAccountId
                        )
                    )
                }
            }
        }
        // Runs even when obj is null, so the loading indicator never stays up after a successful
        // call.
        model.hideLoading()
        BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, endStr, diff)
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val currentTimeMillis = System.currentTimeMillis()
        val endStr = CommonUtils.x(currentTimeMillis)
        val diff = CommonUtils.i(currentTimeMillis, failureStartTime)
        BuriedPointReporter.reportFailure(
            failureEventCode, failurePage, exception, failureVisitStartTime, endStr, diff
        )
        // Loading is hidden here too, before the toast, so both paths clear it.
        model.hideLoading()
        model.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
