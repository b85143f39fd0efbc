/*
 * Handles the result of the amount-increase request. On success it hides the loading state, sends
 * the navigate-to-home effect and reports a success event. On failure it reports a failure event
 * carrying the exception, hides the loading state and shows a toast. Success and failure each use
 * their own start time, event code, page and visit start time, so the two reports are timed
 * separately.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import app.util.StringDecoder

/**
 * 申请提额回调
 */
class ClickAmountIncreaseCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failStartTime: Long,
    private val failEventCode: String,
    private val failPage: Page,
    private val failVisitStartTime: String,
    private val viewModel: ProductStatusViewModel,
    otherViewModel: ProductStatusViewModel,
) : HttpCallback<HttpDataBean<Any>>() {
    override fun onHttpStart(provider: ApiProvider?) {}

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        bean?.obj

        // 成功结束时间
        val endTime = System.currentTimeMillis()
        val endVisitTime = CommonUtils.x(endTime)
        val duration = CommonUtils.i(endTime, startTime)

        viewModel.hideLoading()
        // The home effect is sent before the success report is made.
        viewModel.sendEffect(ProductStatusViewModel.ProductStatusEffect.NavigateToHome)

        BuriedPointReporter.reportSuccess(
            eventCode = eventCode,
            page = page,
            visitStartTime = visitStartTime,
            visitEndTime = endVisitTime,
            duration = duration
        )
    }

    override fun onFail(exception: ApiException) {
        // The base failure handling runs first. The failure report goes out before the UI is
        // updated, and it uses the fail-specific fields, not the success ones.
        super.onFail(exception)
        // 失败结束时间
        val endTime = System.currentTimeMillis()
        val endVisitTime = CommonUtils.x(endTime)
        val duration = CommonUtils.i(endTime, failStartTime)

        BuriedPointReporter.reportFailure(
            eventCode = failEventCode,
            page = failPage,
            apiException = exception,
            visitStartTime = failVisitStartTime,
            visitEndTime = endVisitTime,
            duration = duration
        )

        viewModel.hideLoading()
        // The exception message is shown when it is present; otherwise a decoded fallback is
        // shown.
        viewModel.toast(exception.message ?: StringDecoder.decode("", ""))
    }

    override fun onHttpSuccess(result: Any?, flag: Boolean) {
        // Forwards the untyped result to the onHttpSuccess overload that takes an HttpDataBean.
        onHttpSuccess(result as HttpDataBean<Any>)
    }

    override fun onHttpEnd(provider: ApiProvider?) {}
}
