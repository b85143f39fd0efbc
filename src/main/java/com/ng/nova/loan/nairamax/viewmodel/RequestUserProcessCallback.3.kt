package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.f_2
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.UserSession
import app.api.ApiProvider
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.utils.GsonUtils as JsonParser

class RequestUserProcessCallback (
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
        result: HttpDataBean<Any>?,
        fromCache: Boolean
    ) {
        onHttpSuccess(result)
    }

   override fun onFail(e: ApiException) {
        super.onFail(e)
       val endTime = System.currentTimeMillis()
       val failEndTime = f_2.x(endTime)
       val failUseTime = f_2.i(endTime, failStartTime)

       BuriedPointReporter.reportFailure(
           eventCode = failEventCode,
           page = failPage,
           e = e,
           pageStart = failVisitStartTime,
           pageEnd = failEndTime,
           userTime = failUseTime
       )
       viewModel.hideLoading()
       viewModel.toast(e.message ?: StringDecoder.decode("", ""))
    }

   //接口成功需要进行的操作
   override fun onSuccess(bean: HttpDataBean<Any>?) {
       val newBean = bean?.obj
       val endTime = System.currentTimeMillis()
       val pageEnd = f_2.x(endTime)
       val useTime = f_2.i(endTime, startTime)

       viewModel.hideLoading()

          if (newBean != null) {

              var data: ProcessBean? = JsonParser.fromJson(
                  ProcessBean::class.java,
                  JsonParser.toJson(newBean)
              )

              UserSession.setProcessBean(data)
              val productList = data?.productList
              val ids = if (data != null && productList != null) {
                  productList.map { it.productId ?: "" }
              } else emptyList()
              viewModel.sendEffect(WorkInformationViewModel.WorkEffect.NavigateByNextPage(data, ids))
          }

       BuriedPointReporter.reportSuccess(
           eventCode = eventCode,
           page = page,
           pageStart = visitStartTime,
           pageEnd = pageEnd,
           userTime = useTime
       )

    }
}
