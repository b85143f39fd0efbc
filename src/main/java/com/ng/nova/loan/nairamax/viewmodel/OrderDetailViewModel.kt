/*
 * Loads one order's bill details over HTTP and turns them into display strings for an MVI screen
 * state. The request shows a loading indicator and sends a BillDetailParam. On success it hides
 * the loading and reduces the state with the loan dates and the formatted money fields. On failure
 * it hides the loading and shows a toast. The state holds only strings that default to empty, so
 * the screen can render before any data arrives.
 */
package com.ng.nova.loan.nairamax.viewmodel

import http.HttpRequest
import format.AmountFormatter
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.SettleBillBean
import com.ng.nova.loan.nairamax.bean.request_param.BillDetailParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.MoneyUtils

class OrderDetailViewModel :
    BaseUiMviViewModel<OrderDetailViewModel.OrderDetailState>(OrderDetailViewModel.OrderDetailState()) {

    /**
     * 拉取订单账单详情并更新状态
     */
    fun initFromProduct(orderId: String) = intent(true) {
        showLoading()

        HttpRequest<HttpDataBean<SettleBillBean>>(this@OrderDetailViewModel)
            .setParam(BillDetailParam(orderId))
            .send(object : HttpCallback<HttpDataBean<SettleBillBean>>() {
                override fun onSuccess(bean: HttpDataBean<SettleBillBean>?) {

                    // Both the response and its obj may be null, so every field read below uses a
                    // safe call: dates fall back to empty strings, and amounts pass null into
                    // AmountFormatter.format.
                    val d = bean?.obj
                    hideLoading()

                    // This runs inside the HTTP callback rather than the outer intent block, so
                    // the state update is wrapped in a new intent before reduce is called.
                    intent(true) {
                        reduce {
                            state.copy(
                                startDate = d?.loanDate.orEmpty(),
                                repaymentTime = d?.realRepayDate.orEmpty(),

                                loanPrincipal = MoneyUtils.cloneString(
                                    AmountFormatter.format(d?.amount)
                                ),
                                loanInterest = MoneyUtils.cloneString(
                                    AmountFormatter.format(d?.interest)
                                ),
                                processingFee = MoneyUtils.cloneString(
                                    AmountFormatter.format(d?.repayProcessingFee)
                                ),
                                penaltyAmount = MoneyUtils.cloneString(
                                    AmountFormatter.format(d?.overdueAmount)
                                ),
                                repaymentAmount = MoneyUtils.cloneString(
                                    AmountFormatter.format(d?.repayAmount)
                                ),
                            )
                        }
                    }
                }

                override fun onFail(d: ApiException) {
                    super.onFail(d)
                    // Loading is hidden on both the success and failure paths, so the indicator
                    // shown at the start is cleared however the request ends.
                    hideLoading()
                    // When the exception carries no message, a string from StringDecoder is shown
                    // instead.
                    toast(d.message ?: StringDecoder.decode("", ""))
                }
            })
    }

    /**
     * A successful response replaces all seven fields at once through copy.
     */
    data class OrderDetailState(
        val startDate: String = "",
        val repaymentTime: String = "",
        val loanPrincipal: String = "",
        val loanInterest: String = "",
        val processingFee: String = "",
        val penaltyAmount: String = "",
        val repaymentAmount: String = ""
    )

    sealed class OrderDetailEffect : UiEffect
}
