/*
 * Requests an OTP for a phone number and sends the screen a one-off effect telling it where to go
 * next. getCode first checks the send time stored in PreferenceStore and skips the network call
 * within a 60-second window. Otherwise it sends a SendOtpParam through HttpRequest and waits for
 * one of the callbacks. Both success and failure hide the loading indicator and report the request
 * timing to BuriedPointReporter before emitting an effect or a toast. The stored send time is
 * written only on success, so failed requests never start the cooldown.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.constants.Constants
import app.constants.PrimaryConstants
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.SendOtpParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import http.HttpRequest
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import app.util.StringDecoder
import androidx.activity.StringUtils

class LoginPhoneViewModel : BaseUiMviViewModel<LoginPhoneViewModel.PhoneState>(PhoneState()) {

    /**
     * isCancel is passed unchanged into SendOtpParam. The block runs through intent, and results
     * reach the screen only as PhoneEffect values or toasts, never as state changes.
     */
    fun getCode(mobile: String, isCancel: Boolean? = null) = intent(true) {
        val now = System.currentTimeMillis()
        val last = PreferenceStore.readLong(PrimaryConstants.KEY_OTP_SEND_TIME)
        // An OTP was sent less than a minute ago: go straight to the OTP screen without a new request
        if (now - last < 60_000) {
            sendEffect(PhoneEffect.NavigateToOTP(mobile, now, false))
            return@intent
        }
        showLoading()
        val model = this@LoginPhoneViewModel
        val code = SendOtpParam(mobile, isCancel = isCancel)
        val page = Page.LOGIN

        var startRequestTime: Long = 0
        var startRequest: String
        // The start time is captured once before sending, so both onSuccess and onFail measure
        // their durations from the same point.
        startRequestTime = System.currentTimeMillis()
        startRequest = StringUtils.f(startRequestTime)

        HttpRequest(model).run {
            setParam(code)
            send(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(t: HttpDataBean<Any>?) {
                    t?.obj

                    var endRequestTime = System.currentTimeMillis()
                    var endRequest = CommonUtils.x(endRequestTime)
                    var duration = CommonUtils.i(endRequestTime, startRequestTime)
                    hideLoading()
                    // The stored value is now, taken when getCode began rather than when the
                    // response arrived, so the cooldown counts from the request start.
                    PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, now)
                    sendEffect(PhoneEffect.NavigateToOTP(mobile, now, true))
                    BuriedPointReporter.reportSuccess(
                        Constants.loginEventCode,
                        page,
                        startRequest,
                        endRequest,
                        duration
                    )
                }

                override fun onHttpSuccess(result: Any?, cache: Boolean) {
                    onHttpSuccess(result as HttpDataBean<Any>?)
                }

                override fun onHttpStart(api: ApiProvider?) {

                }

                override fun onHttpEnd(api: ApiProvider) {

                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    var endRequestTime = System.currentTimeMillis()
                    var endRequest = CommonUtils.x(endRequestTime)
                    var duration = CommonUtils.i(endRequestTime, startRequestTime)
                    BuriedPointReporter.reportFailure(
                        Constants.loginEventCode,
                        page,
                        e,
                        startRequest,
                        endRequest,
                        duration )
                    hideLoading()
                    val code = e.code
                    // Either of two error codes turns the failure into a UserCancel effect instead
                    // of a toast, and return skips the toast.
                    if (code == StringDecoder.decode("", "") || code == StringDecoder.decode("", "")) {
                        sendEffect(
                            PhoneEffect.UserCancel(
                                e.code == StringDecoder.decode("", ""), e?.message ?: ""
                            )
                        )
                        return
                    }
                    toast(e?.message ?: StringDecoder.decode("", ""))
                }
            })
        }
    }

    /**
     * account keeps its empty default here, because getCode never reduces the state.
     */
    data class PhoneState(val account: String = "")

    sealed class PhoneEffect : UiEffect {
        data class UserCancel(
            val cancelled: Boolean, val errorMsg: String,
        ) : PhoneEffect()

        /**
         * getCodeSuccess is true only after a fresh request succeeds, and false when the cooldown
         * skipped the request.
         */
        data class NavigateToOTP(
            val data: String, val time: Long, val getCodeSuccess: Boolean,
        ) : PhoneEffect()
    }

}
