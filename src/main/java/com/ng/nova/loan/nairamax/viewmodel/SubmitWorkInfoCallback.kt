/*
 * Handles the outcome of the work-information submit request and records an analytics event for
 * each outcome. On success it asks the view model to reload the user's process, then reports a
 * success event with page start, end and elapsed time. On failure it reports a failure event with
 * the exception, hides the loading indicator and shows the error text. Each outcome has its own
 * start time, event code, page and visit start.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import app.api.ApiProvider
import app.util.StringDecoder

class SubmitWorkInfoCallback (
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failStartTime: Long,
    private val failEventCode: String,
    private val failPage: Page,
    private val failVisitStartTime: String,
    private val viewModel: WorkInformationViewModel,
) : HttpCallback<HttpDataBean<Any>>() {

    override fun onHttpEnd(provider: ApiProvider?) {}
    override fun onHttpStart(provider: ApiProvider?) {}

    override fun onHttpSuccess(
        result: Any?,
        fromCache: Boolean
    ) {
        // Casts the raw result to the expected bean type and passes it to the one-argument success
        // handler.
        onHttpSuccess(result as HttpDataBean<Any>)
    }

   override fun onFail(e: ApiException) {
        // The base failure handling runs before reporting and the UI updates.
        super.onFail(e)
       val endTime = System.currentTimeMillis()
       val failEndTime = CommonUtils.x(endTime)
       // Elapsed time is measured from failStartTime, not from the success-path startTime.
       val failUseTime = CommonUtils.i(endTime, failStartTime)

       BuriedPointReporter.reportFailure(
           eventCode = failEventCode,
           page = failPage,
           e = e,
           pageStart = failVisitStartTime,
           pageEnd = failEndTime,
           userTime = failUseTime
       )

       viewModel.hideLoading()
       // A decoded fallback text is shown when the exception has no message.
       viewModel.toast(e.message ?: StringDecoder.decode("", ""))
    }

   //接口成功需要进行的操作
   override fun onSuccess(bean: HttpDataBean<Any>?) {
       val newBean = bean?.obj
       val endTime = System.currentTimeMillis()
       val pageEnd = CommonUtils.x(endTime)
       val useTime = CommonUtils.i(endTime, startTime)

       // The user's process is reloaded before the success event is reported.
       viewModel.requestUserProcess()

       BuriedPointReporter.reportSuccess(
           eventCode = eventCode,
           page = page,
           pageStart = visitStartTime,
           pageEnd = pageEnd,
           userTime = useTime
       )
    }
}
