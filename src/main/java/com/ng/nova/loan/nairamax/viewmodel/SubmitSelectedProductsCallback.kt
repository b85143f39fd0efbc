/*
 * Handles the reply to submitting the selected products. On success it reads the payload as an
 * ApplyResult, writes each result and error message onto the product with the same productId in
 * the current state, hides loading, sends SubmitSuccess with the matched products and reports
 * success timing. On failure it reports failure timing, hides loading and toasts the exception
 * message. Each path uses its own start time, event code, page and visit start time from the
 * constructor.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.ApplyResult
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel.ProductEffect
import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel.ProductState
import com.ng.nova.loan.nairamax.utils.GsonUtils
import org.orbitmvi.orbit.syntax.Syntax
import com.ng.nova.loan.nairamax.base.UiEffect
import app.util.StringDecoder

/**
 * 申请借贷网络回调
 *
 * 成功时解析 ApplyResult，把申请结果回填到对应产品后发送提交成功事件。
 * 失败时隐藏页面 loading 并提示错误文案。
 */
internal class SubmitSelectedProductsCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failureStartTime: Long,
    private val failureEventCode: String,
    private val failurePage: Page,
    private val failureVisitStartTime: String,
    private val scope: Syntax<ProductState, UiEffect>,
    private val viewModel: ProductMultiViewModel,
    private val viewModel2: ProductMultiViewModel
) : HttpCallback<HttpDataBean<Any>>() {

    override fun onSuccess(
        bean: HttpDataBean<Any>?
    ) {
        val obj = bean?.obj
        val currentTimeMillis = System.currentTimeMillis()
        val endTimeStr = CommonUtils.x(currentTimeMillis)
        val buriedPointTime = CommonUtils.i(currentTimeMillis, startTime)
        // Serialising obj back to JSON lets the untyped payload be read as ApplyResult. A null
        // parse falls back to an empty result, so SubmitSuccess is still sent, with an empty list.
        val applyResult = GsonUtils.fromJson<ApplyResult>(GsonUtils.toJson(obj), ApplyResult::class.java) ?: ApplyResult(emptyList())

        // 把申请结果和错误信息回填到对应的产品上。
        val state = scope.state
        // Products are changed in place, not through reduce, and results with no matching
        // productId are dropped. For example, results for A and Z over products [A, B] give [A].
        val updatedProducts = applyResult.resultArray.mapNotNull { apply ->
            state.productList
                .find { it.productId == apply.productId }
                ?.also {
                    it.result = apply.result
                    it.errorMessage = apply.errorMessage
                }
        }

        viewModel.hideLoading()
        viewModel.sendEffect(ProductEffect.SubmitSuccess(ArrayList(updatedProducts)))
        BuriedPointReporter.reportSuccess(eventCode, page,visitStartTime,endTimeStr,
            buriedPointTime )
    }

    override fun onFail(throwable: ApiException) {
        super.onFail(throwable)
        val currentTimeMillis = System.currentTimeMillis()
        val endTimeStr = CommonUtils.x(currentTimeMillis)
        val buriedPointTime = CommonUtils.i(currentTimeMillis, failureStartTime)
        BuriedPointReporter.reportFailure(failureEventCode, failurePage,throwable,failureVisitStartTime,endTimeStr,
            buriedPointTime )
        viewModel.hideLoading()
        viewModel.toast(throwable.message ?: StringDecoder.decode("", ""))
    }
}
