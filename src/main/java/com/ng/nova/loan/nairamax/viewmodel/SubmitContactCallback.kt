/*
 * Handles the reply to submitting the contact form by chaining into the user-process request on
 * ContactInformationViewModel. On success it starts requestUserProcess, then reports success with
 * the success fields. On failure the chain stops: it reports with the fail fields, hides loading
 * and shows the error.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.util.StringDecoder
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter

/**
 * 提交通讯录信息后调用请求流程
 */
class SubmitContactCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failStartTime: Long,
    private val failEventCode: String,
    private val failPage: Page,
    private val failVisitStartTime: String,
    private val viewModel: ContactInformationViewModel
) : HttpCallback<HttpDataBean<Any>>() {

    override fun onHttpStart(provider: ApiProvider) {
    }

    override fun onHttpSuccess(data: Any?, isCache: Boolean) {
        onHttpSuccess(data as HttpDataBean<Any>)
    }

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val obj = bean?.obj
        val finishTime = System.currentTimeMillis()
        val endTime = CommonUtils.x(finishTime)
        val duration = CommonUtils.i(finishTime, this.startTime)

        // 调用 requestUserProcess()，loading 会在 requestUserProcess() 的回调中隐藏
        viewModel.requestUserProcess()

        // The report runs right after starting the next request, so its duration covers only the
        // submit, not the process request.
        BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, endTime, duration)
    }

    override fun onHttpEnd(provider: ApiProvider) {
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val finishTime = System.currentTimeMillis()
        val endTime = CommonUtils.x(finishTime)
        val duration = CommonUtils.i(finishTime, this.failStartTime)
        BuriedPointReporter.reportFailure(failEventCode, failPage, exception, failVisitStartTime, endTime, duration)
        // Loading is hidden here only on failure; on success it stays shown across the next
        // request.
        viewModel.hideLoading()
        viewModel.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
