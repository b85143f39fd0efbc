/*
 * Holds the state and one-shot effects of the loan extension repayment screen. initExtendInfo
 * copies an ExtendInfoBean into ExtendState and formats its amounts and date for display. repay
 * reads that stored bean, so it does nothing until initExtendInfo has run. A repay call shows
 * loading, builds a RepayRequestParam and sets it with a callback on an HttpRequest. On success
 * the callback sends a RepayRequestSuccess effect with a URL read from the response; on failure it
 * shows a toast, and on both paths it hides loading and reports the click with start and end
 * timing. showDetailPop only emits an effect for the view to open the detail dialog.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ExtendInfoBean
import com.ng.nova.loan.nairamax.bean.ExtendUnused
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.RequestRepayParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import app.constants.Constants
import format.AmountFormatter
import http.HttpRequest
import com.ng.nova.loan.nairamax.utils.GsonUtils
import org.json.JSONObject
import app.util.StringDecoder

/**
 * 展期模块
 */
class ExtendViewModel : BaseUiMviViewModel<ExtendViewModel.ExtendState>(ExtendState()) {

    /**
     * 初始化展期信息
     */
    fun initExtendInfo(bean: ExtendInfoBean) = intent {
        // All display fields are derived in a single copy call, so each field is computed from the
        // same bean.
        intent {
            reduce {
                // A null deferDays becomes an empty string and a null deferUnusedArray becomes an
                // empty list, so the state's text and list fields stay non-null.
                state.copy(
                    extendInfo = bean,
                    payAmount = MoneyUtils.formatMoney(AmountFormatter.formatAmount(bean.totalAmount)),
                    extensionPeriod = bean.deferDays ?: "",
                    nextRepaymentDate = AmountFormatter.formatDate(bean.deferRepayTime),
                    nextRepaymentAmount = MoneyUtils.formatMoney(AmountFormatter.formatAmount(bean.deferNextPayAmount)),
                    deferredPaymentList = bean.deferUnusedArray ?: listOf()
                )
            }
        }
    }

    /**
     * 展期还款
     */
    fun repay(type: Int) = intent {
        // Without a stored extendInfo the intent returns before showLoading, so a repay tap before
        // initialisation leaves no spinner open.
        val extendInfo = state.extendInfo ?: return@intent

        showLoading()

        // 按类型取请求参数
        val typeParam = when (type) {
            // Type 2 selects one request parameter and every other type value selects the other;
            // the same split chooses the reported event below.
            2 -> {
                StringDecoder.decode("", "")
            }
            else -> {
                StringDecoder.decode("", "")
            }
        }

        // 接口请求参数
        val requestParam = RequestRepayParam(
            extendInfo.orderId ?: "",
            typeParam,
            StringDecoder.decode("", ""),
            AmountFormatter.parseAmount(StringDecoder.decode("", ""))
        )

        // 上报事件
        val action = when (type) {
            // Type 2 reports EVENT_CLICK_DELAY_PAY_1; any other type reports
            // EVENT_CLICK_DELAY_PAY_2.
            2 -> Constants.EVENT_CLICK_DELAY_PAY_1
            else -> Constants.EVENT_CLICK_DELAY_PAY_2
        }

        //页面
        val page = Page.EXTENSION_DETAIL
        // 开始计时
        val startTime = System.currentTimeMillis()
        // startTime is taken before the request, so both callbacks measure their span from the
        // same moment.
        val timeFormat = StringUtils.f(startTime)

        HttpRequest<HttpDataBean<Any>>(this@ExtendViewModel).run {

            setParam(requestParam)

            // Each callback path hides loading and sends one report, whichever way the request
            // ends.
            setCallback(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(bean: HttpDataBean<Any>?) {
                    val url = bean?.obj
                    // 结束计时
                    val endTime = System.currentTimeMillis()
                    val timeStampString = CommonUtils.x(endTime)
                    val span = CommonUtils.i(endTime, startTime)

                    hideLoading()

                    // The response obj is serialized to JSON text and parsed again so a field can
                    // be read by key.
                    val obj = GsonUtils.toJson(url)
                    // A null obj gives an empty JSONObject, and optString then returns an empty
                    // string instead of throwing, so the effect is still sent, with an empty URL.
                    val jsonObject = if (url == null) JSONObject() else JSONObject(obj)
                    val receivedUrl = jsonObject.optString(StringDecoder.decode("", ""))

                    // 发送一个跳转链接
                    sendEffect(ExtendEffect.RepayRequestSuccess(receivedUrl, type))

                    // 上报
                    BuriedPointReporter.reportSuccess(action, page, timeFormat, timeStampString, span)
                }

                override fun onFail(exception: ApiException) {
                    // The base onFail runs first, and only then the timing, report, hideLoading
                    // and toast.
                    super<HttpCallback>.onFail(exception)
                    // 结束计时
                    val endTime = System.currentTimeMillis()
                    val timeStampString = CommonUtils.x(endTime)
                    val span = CommonUtils.i(endTime, startTime)

                    // The failure report carries the same action, page and start time as the
                    // success report, plus the exception.
                    BuriedPointReporter.reportFailure(
                        action,
                        page,
                        exception,
                        timeFormat,
                        timeStampString,
                        span
                    )
                    // 关闭load
                    hideLoading()
                    // toast
                    toast(exception.message ?: StringDecoder.decode("", ""))
                }
            })

        }
    }




    /**
     * 展示展期明细弹窗
     */
    fun showDetailPop() = intent {
        // Only an effect is sent and the state is unchanged, so every call emits the event again.
        sendEffect(ExtendEffect.ShowDetailPop)
    }

    // 真正的 state 数据
    data class ExtendState(
        val extendInfo: ExtendInfoBean? = null,
        val payAmount: String = "",
        val extensionPeriod: String = "",
        val nextRepaymentDate: String = "",
        val nextRepaymentAmount: String = "",
        val deferredPaymentList: List<ExtendUnused> = listOf()
    )

    //供外界监听的  effect 事件
    sealed class ExtendEffect : UiEffect {
        /**
         * 展期 还款请求成功事件
         */
        data class RepayRequestSuccess(val repayUrl: String, val type: Int) : ExtendEffect()
        /**
         * 展示展期明细弹窗
         */
        object ShowDetailPop : ExtendEffect()
    }


}
