package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.util.StringDecoder
import com.bumptech.glide.f_2
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.utils.GsonUtils as JsonUtils

/**
 * 请求用户流程
 */
class RequestUserProcessCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failStartTime: Long,
    private val failEventCode: String,
    private val failPage: Page,
    private val failVisitStartTime: String,
    private val viewModel: ContactInformationViewModel,
) : HttpCallback<HttpDataBean<Any>>() {
    override fun onHttpSuccess(
        data: Any?,
        isCache: Boolean
    ) {
        onHttpSuccess(data)
    }

    override fun onHttpStart(provider: ApiProvider) {
    }

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val obj = bean?.obj
        val finishTime = System.currentTimeMillis()
        val endTime = f_2.x(finishTime)
        val duration = f_2.i(finishTime, this.startTime)
        // 隐藏加载指示器
        viewModel.hideLoading()

        if (obj != null) {
            val processBean: ProcessBean? = JsonUtils.fromJson(
                ProcessBean::class.java,
                JsonUtils.toJson(obj)
            ) as ProcessBean?

            UserSession.setProcessBean(processBean)

            val productIds = processBean?.productList?.map { it.productId ?: "" } ?: emptyList()

            // 发送导航副作用
            viewModel.sendEffect(ContactInformationViewModel.ContactEffect.NavigateByNextPage(processBean, productIds))
        }
        BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, endTime, duration)
    }

    override fun onHttpEnd(provider: ApiProvider) {
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val finishTime = System.currentTimeMillis()
        val endTime = f_2.x(finishTime)
        val duration = f_2.i(finishTime, this.failStartTime)
        BuriedPointReporter.reportFailure(failEventCode, failPage, exception, failVisitStartTime, endTime, duration)
        // 隐藏加载指示器
        viewModel.hideLoading()
        viewModel.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
