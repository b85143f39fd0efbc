/*
 * Handles the user-process request for three screens: the contact form, the work form and the
 * product page. On success the response's obj becomes a ProcessBean, which is stored in
 * UserSession. The contact and work callbacks then send a NavigateByNextPage effect with the bean
 * and its product ids. The product callback instead loads product details and bank accounts for
 * those ids. On failure all three hide loading and show the error. Only the contact and work
 * callbacks report timings, using the success fields or the fail fields depending on the outcome.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.util.StringDecoder
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.utils.GsonUtils

/**
 * 请求用户流程
 */
class ContactRequestUserProcessCallback(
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
    /**
     * The untyped result is cast to HttpDataBean<Any> and handed to the one-argument onHttpSuccess
     * of HttpCallback.
     */
    override fun onHttpSuccess(
        data: Any?,
        isCache: Boolean
    ) {
        onHttpSuccess(data as HttpDataBean<Any>)
    }

    override fun onHttpStart(provider: ApiProvider) {
    }

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val obj = bean?.obj
        val finishTime = System.currentTimeMillis()
        val endTime = CommonUtils.x(finishTime)
        val duration = CommonUtils.i(finishTime, this.startTime)
        // 隐藏加载指示器
        viewModel.hideLoading()

        // When obj is null, the session and the page stay as they are, but loading is still hidden
        // above and success is still reported below.
        if (obj != null) {
            // obj has no static type, so it is written to JSON and read back as a ProcessBean; a
            // null parse result is still stored in UserSession.
            val processBean: ProcessBean? = GsonUtils.fromJson(
                ProcessBean::class.java,
                GsonUtils.toJson(obj)
            ) as ProcessBean?

            UserSession.setProcessBean(processBean)

            // A missing productId becomes an empty string, so the ids keep the length and order of
            // productList: ids "7" and null give ["7", ""]. With no bean or no list the ids are
            // empty.
            val productIds = processBean?.productList?.map { it.productId ?: "" } ?: emptyList()

            // 发送导航副作用
            viewModel.sendEffect(ContactInformationViewModel.ContactEffect.NavigateByNextPage(processBean, productIds))
        }
        BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, endTime, duration)
    }

    override fun onHttpEnd(provider: ApiProvider) {
    }

    /**
     * super.onFail runs first; the report then uses the fail fields, not the success ones, so each
     * outcome has its own event code, page and start time.
     */
    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val finishTime = System.currentTimeMillis()
        val endTime = CommonUtils.x(finishTime)
        val duration = CommonUtils.i(finishTime, this.failStartTime)
        BuriedPointReporter.reportFailure(failEventCode, failPage, exception, failVisitStartTime, endTime, duration)
        // 隐藏加载指示器
        viewModel.hideLoading()
        viewModel.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}

/**
 * The user-process request of the work form: keeps the process and opens the page it names next.
 */
class WorkRequestUserProcessCallback (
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
        onHttpSuccess(result as HttpDataBean<Any>)
    }

   /**
    * Same order as the contact form: base handling, failure report, hiding loading, then the toast
    * with the message or the decoded fallback.
    */
   override fun onFail(e: ApiException) {
        super.onFail(e)
       val endTime = System.currentTimeMillis()
       val failEndTime = CommonUtils.x(endTime)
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
       viewModel.toast(e.message ?: StringDecoder.decode("", ""))
    }

   //接口成功需要进行的操作
   override fun onSuccess(bean: HttpDataBean<Any>?) {
       val newBean = bean?.obj
       val endTime = System.currentTimeMillis()
       val pageEnd = CommonUtils.x(endTime)
       val useTime = CommonUtils.i(endTime, startTime)

       // Loading is hidden whatever obj holds, before the null check.
       viewModel.hideLoading()

          if (newBean != null) {

              val data: ProcessBean? = GsonUtils.fromJson(
                  ProcessBean::class.java,
                  GsonUtils.toJson(newBean)
              )

              UserSession.setProcessBean(data)
              val productList = data?.productList
              // ids are empty when either the bean or its productList is null; otherwise there is
              // one entry per product, with "" for a missing productId.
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

/**
 * The user-process request of the product page: keeps the process and loads its products and bank accounts.
 */
class ProductRequestUserProcessCallback(model: ProductMultiViewModel) :
    HttpCallback<HttpDataBean<Any>>() {
    private val model = model
    /**
     * Unlike the other two, success neither hides loading nor reports timings, and a null obj
     * leaves everything untouched.
     */
    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val processBeanObj = bean?.obj
        if (processBeanObj != null) {
            val processBeanJson = GsonUtils.toJson(processBeanObj)
            // The parsed bean is kept on model.loanStatusBean and put into UserSession, and the
            // ids below are read back from the model.
            model.loanStatusBean = GsonUtils.fromJson(ProcessBean::class.java, processBeanJson)
            UserSession.setProcessBean(model.loanStatusBean)
            val productIds = model.loanStatusBean?.productList?.mapNotNull {
                it.productId ?: ""
            } ?: emptyList()
            // Both follow-up requests get the same ids, in productList order.
            model.requestProductListInfo(productIds)
            model.getBankList(productIds)
        }
    }

    /**
     * Failure only hides loading and shows the message; nothing is reported here.
     */
    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        model.hideLoading()
        model.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
