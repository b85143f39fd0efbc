/*
 * Drives a quota confirmation screen. initData runs a repayment trial for one or two amounts in
 * parallel and stores the product together with the trials that succeeded. clickAmountIncrease
 * submits a confirmed amount and reports a timed success or failure event. toFeedback emits a
 * navigation effect. The trial request is wrapped in a suspending coroutine so that parallel
 * results can be awaited together. clickAmountIncrease does nothing until initData has put a
 * product into state.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.f
import app.api.ApiProvider
import app.constants.Constants
import com.bumptech.glide.i
import com.bumptech.glide.x
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.AmountIncrementParam
import com.ng.nova.loan.nairamax.bean.request_param.RepaymentTrialParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import http.HttpRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import app.util.StringDecoder

class QuotaConfirmViewModel : BaseUiMviViewModel<QuotaConfirmViewModel.QuotaConfirmState>(QuotaConfirmViewModel.QuotaConfirmState()) {

    /**
     * Both fields stay null until initData gets at least one successful trial, and then they are
     * set together.
     */
    data class QuotaConfirmState(
        val productInfo: ProductInfoBean? = null,
        /**
         * 还款试算
         */
        val detail: List<ApplyDetailBean>? = null,
    )

    sealed class QuotaConfirmEffect : UiEffect {
        object ConfirmSuccess : QuotaConfirmEffect()
        object NavigateToFeedback : QuotaConfirmEffect()
    }

    fun initData(bean: ProductInfoBean) = intent(true) {
        showLoading()
        // 核准金额
        val approvedAmount = bean.approvedAmount
        // 申请金额
        val applyAmount = bean.applyAmount
        val amountList = mutableListOf<String>()
        // 2.核准金额
        if (approvedAmount.isNullOrBlank() || applyAmount.isNullOrBlank() || approvedAmount == applyAmount) {
            amountList.add(approvedAmount.takeIf { !it.isNullOrBlank() } ?: applyAmount ?: "")
        } else {
            amountList.add(applyAmount)
            amountList.add(approvedAmount)
        }
        // coroutineScope waits for every trial to finish. Failed trials come back as null and are
        // dropped, so successList keeps the input order of the trials that succeeded.
        val successList = coroutineScope {
            // 当 amountList 为空时，deferredList 也为空，awaitAll() 不会执行任何异步调用
            val deferredList = amountList.map { amount ->
                async { fetchTrialDetail(bean.productId ?: "", bean.orderId ?: "", amount) }
            }
            deferredList.awaitAll().filterNotNull()// 如果 deferredList 没有元素，会立即返回一个空列表
        }

        hideLoading()
        // When no trial succeeds, state is left unchanged and only a toast is shown.
        if (successList.isEmpty()) {
            toast(StringDecoder.decode("", ""))
        } else {
            // copy receives bean and successList by position, as productInfo and detail.
            intent(true) { reduce { state.copy(bean, successList) } }
        }
    }

    /**
     * Turns the callback request into a suspend call that returns the response obj, or null on
     * failure. Because it never throws, one failed amount does not make awaitAll fail for the
     * others.
     */
    private suspend fun fetchTrialDetail(productId: String, orderId: String, amount: String): ApplyDetailBean? {
        val param = RepaymentTrialParam(productId = productId, orderId = orderId, amount = amount)
        return suspendCancellableCoroutine { continuation ->
            HttpRequest(this@QuotaConfirmViewModel).apply { api(param) }.request(object : HttpCallback<HttpDataBean<ApplyDetailBean>>() {
                override fun onHttpStart(call: ApiProvider) {}

                override fun onHttpEnd(call: ApiProvider) {}

                override fun onSuccess(result: HttpDataBean<ApplyDetailBean>?) {
                    val apply = result?.obj
                    // Resumes only while the coroutine is still waiting, so a cancelled or already
                    // resumed continuation is not resumed again.
                    if (continuation.isActive) {
                        continuation.resume(apply)
                    }
                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    if (continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            })
        }
    }

    fun clickAmountIncrease(amount: String) = intent(true) {
        // Without a stored product, the call returns before showing loading or sending any
        // request.
        val product = state.productInfo ?: return@intent
        showLoading()

        // 1. 准备参数和埋点上下文
        val param = AmountIncrementParam(
            orderId = product.orderId ?: "",
            productId = product.productId ?: "",
            confirmAmount = amount
        )
        val eventCode = Constants.EVENT_AMOUNT_INCREASE
        val page = Page.AMOUNT_CONFIRM
        // startTime is captured before the request, so both callbacks measure elapsed time from
        // the same starting point.
        val startTime = System.currentTimeMillis()
        val visitStartTime = startTime.f()

        HttpRequest(this@QuotaConfirmViewModel).apply { api(param) }
            .request(object : HttpCallback<HttpDataBean<Any?>>() {
                override fun onHttpStart(call: ApiProvider) {}

                override fun onHttpEnd(call: ApiProvider) {}

                override fun onSuccess(result: HttpDataBean<Any?>?) {
                    // 2. 处理业务结果
                    val bizSuccess = result?.obj
                    // 3. 计算结束时间和耗时
                    val endTime = System.currentTimeMillis()
                    // The end time is taken inside the callback, so the reported duration includes
                    // the network round trip.
                    val visitEndTime = endTime.x()
                    val visitTimeConsumed = endTime.i(startTime)
                    hideLoading()

                        // 成功：通知界面
                        sendEffect(QuotaConfirmEffect.ConfirmSuccess)

                        // 5. 统一上报成功事件
                        BuriedPointReporter.reportSuccess(
                            eventCode = eventCode,
                            page = page,
                            visitStartTime = visitStartTime,
                            visitEndTime = visitEndTime,
                            visitTimeConsumed = visitTimeConsumed,
                        )


                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    // 自动上报错误
                    val errorEndTime = System.currentTimeMillis()
                    val errorVisitEndTime = errorEndTime.x()
                    val errorVisitTimeConsumed = errorEndTime.i(startTime)

                    // The failure is reported before loading is hidden. The toast then shows the
                    // exception message when one is present.
                    BuriedPointReporter.reportFailure(
                        eventCode = eventCode,
                        page = page,
                        ex = e,
                        visitStartTime = visitStartTime,
                        visitEndTime = errorVisitEndTime,
                        visitTimeConsumed = errorVisitTimeConsumed
                    )
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            })
    }

    /**
     * Emits a one-off navigation effect and leaves state untouched.
     */
    fun toFeedback() = intent(true){
        postSideEffect(QuotaConfirmEffect.NavigateToFeedback)
    }
}
