/*
 * Runs an account-cancellation screen as an MVI view model. Each public method starts an intent
 * that either reduces the single CancelAccountState or sends a one-shot CancelAccountEffect to the
 * view. initPhone loads the cached phone and decides whether the resend countdown is still
 * running, and getCode requests an OTP and stores the send time. The OTP, reason and remark inputs
 * recompute confirmEnabled, and submit checks the inputs again before posting the cancellation.
 * The OTP send time kept in PreferenceStore links getCode and initPhone across visits to the
 * screen.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import app.constants.Constants
import app.constants.PrimaryConstants
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.CancelAccountParam
import com.ng.nova.loan.nairamax.bean.request_param.SendOtpParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import http.HttpRequest
import app.util.StringDecoder
import org.orbitmvi.orbit.syntax.IntentContext

class CancelAccountViewModel : BaseUiMviViewModel<CancelAccountViewModel.CancelAccountState>(CancelAccountViewModel.CancelAccountState()) {

    /**
     * confirmEnabled is stored rather than derived, so the reducers that change otp, reason or
     * remark copy updateConfirmEnabled() back into it after each edit.
     */
    data class CancelAccountState(
        val phone: String = "",
        val otp: String = "",
        val countDownSeconds: Int = 0,
        val otpErrorMsg: String? = null,
        val reasonCode: String = "",
        val reasonName: String = "",
        val remark: String = "",
        val showRemark: Boolean = false,
        val confirmEnabled: Boolean = false,
        val otpFocus: Boolean = false,
        val remarkFocus: Boolean = false
    ) {
        /**
         * All three conditions must hold. For example, otp "123456" with no error, a reason set,
         * showRemark true and remark "  " gives false, because the blank remark fails remarkValid.
         */
        fun updateConfirmEnabled(): Boolean {
            val otpValid = otp.length == 6 && otpErrorMsg == null
            val hasReason = reasonCode.isNotBlank()
            val remarkValid = !(showRemark && remark.isBlank())
            return otpValid && hasReason && remarkValid
        }
    }

    /**
     * These are events for the view to handle once each. They are kept apart from the state, which
     * only holds field values.
     */
    sealed class CancelAccountEffect : UiEffect {
        data class StartCountDown(val timeMs: Long) : CancelAccountEffect()
        object CanResend : CancelAccountEffect()
        object SubmitConfirm : CancelAccountEffect()
        data class ShowRemark(val show: Boolean) : CancelAccountEffect()
        object NavigateToSuccess : CancelAccountEffect()
        data class OtpError(val msg: String) : CancelAccountEffect()
    }

    /**
     * Example: the last send was at 1000 ms and the screen is entered at 21000 ms. diff is then
     * 20000, which is under 60000, so StartCountDown(40000) is sent. A diff of 60000 or more
     * allows an immediate resend.
     */
    fun initPhone(
        enterTimeMs: Long = System.currentTimeMillis()
    ) = intent {
        val phone = PreferenceStore.readCachedString(PrimaryConstants.KEY_MOBILE)
        reduce { state.copy(phone = phone) }
        // A new code may be requested one minute after the last one was sent
        val lastSendMs = PreferenceStore.readLong(PrimaryConstants.KEY_OTP_SEND_TIME)
        val diff = enterTimeMs - lastSendMs
        if (diff >= 60000L) {
            sendEffect(CancelAccountEffect.CanResend)
        } else {
            val remain = 60000L - diff
            sendEffect(CancelAccountEffect.StartCountDown(remain))
        }
    }

    /**
     * The error is chosen from the untruncated length. Lengths 1 to 5 get the message, while an
     * empty field and six or more characters get null. An 8-character paste therefore keeps its
     * first six characters and shows no error.
     */
    fun onOtpInput(otp: String) = intent {
        reduce {
            val len = otp.length
            val err = if (len in 1..5) StringDecoder.decode("", "") else null
            state.copy(otp = otp.take(6), otpErrorMsg = err)
                .let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
        }
    }

    /**
     * Applies the same partial-length rule to the stored OTP and drops OTP focus. confirmEnabled
     * keeps the value the last input reducer gave it.
     */
    fun checkOtp() = intent {
        reduce {
            val len = state.otp.length
            val err = if (len in 1..5) StringDecoder.decode("", "") else null
            state.copy(otpErrorMsg = err, otpFocus = false)
        }
    }

    /**
     * Clears the OTP error and sets OTP focus to the argument, which defaults to focused.
     */
    fun clearErrorMsg(otpIsFocus: Boolean = true) = intent {
        intent {
            reduce {
                state.copy(otpErrorMsg = null, otpFocus = otpIsFocus)
            }
        }
    }

    fun getCode() = intent {
        // Falls back to the cached number when initPhone has not filled the state yet. A blank
        // result stops the request with a toast.
        val phone = state.phone.ifBlank { PreferenceStore.readCachedString(PrimaryConstants.KEY_MOBILE) }
        if (phone.isBlank()) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        // Both callbacks below hide this loading indicator, whether the request succeeds or fails.
        showLoading()
        val param = SendOtpParam(phone, StringDecoder.decode("", ""))
        val eventCode = Constants.EVENT_SEND_OTP
        val cancelPage = Page.CANCEL_ACCOUNT
        // The start time is taken before the request is sent, so the reported timing covers the
        // whole round trip.
        val visitStartMillis = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(visitStartMillis)
        HttpRequest(this@CancelAccountViewModel).apply {
            setParam(param)
            send(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(result: HttpDataBean<Any>?) {
                    result?.obj
                    val visitEndMillis = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(visitEndMillis)
                    val pageStayTime = CommonUtils.i(visitEndMillis, visitStartMillis)
                    hideLoading()
                    val currentTimeMillis = System.currentTimeMillis()
                    // The time is recorded only on success, so a failed send never starts the
                    // one-minute wait that initPhone later computes from this value.
                    PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, currentTimeMillis)
                    // A full 60000 ms matches the one-minute window that initPhone checks.
                    sendEffect(CancelAccountEffect.StartCountDown(60000L))
                    BuriedPointReporter.reportSuccess(eventCode, cancelPage, visitStartTime, visitEndTime, pageStayTime)
                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val visitEndMillis = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(visitEndMillis)
                    val pageStayTime = CommonUtils.i(visitEndMillis, visitStartMillis)
                    // Failures are reported with the exception as well as the same timing fields
                    // as success.
                    BuriedPointReporter.reportFailure(eventCode, cancelPage, e, visitStartTime, visitEndTime, pageStayTime)
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            })
        }
    }

    fun onReasonSelect(code: String, name: String) = intent {
        // The remark is needed only when the chosen code matches one particular code, compared
        // ignoring case.
        val needRemark = code.equals(StringDecoder.decode("", ""), ignoreCase = true)
        reduce {
            // Switching to a reason that needs no remark empties any text typed earlier. Staying
            // on the remark reason keeps it.
            state.copy(reasonCode = code, reasonName = name, showRemark = needRemark, remark = if (needRemark) state.remark else "")
                .let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
        }
        sendEffect(CancelAccountEffect.ShowRemark(needRemark))
    }

    fun onRemarkInput(remark: String) = intent {
        reduce {
            state.copy(remark = remark)
                .let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
        }
    }

    /**
     * Only emits the effect, without checking or changing state. The network call is made only by
     * submit.
     */
    fun submitConfirm() = intent {
        postSideEffect(CancelAccountEffect.SubmitConfirm)
    }

    /**
     * The checks run in order and the first failure returns. The order is a blank phone (toast),
     * an OTP not exactly six characters (OtpError effect), then no reason (toast). otpErrorMsg is
     * not consulted here.
     */
    fun submit() = intent {
        val phone = state.phone.ifBlank { PreferenceStore.readCachedString(PrimaryConstants.KEY_MOBILE) }
        if (phone.isBlank()) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        if (state.otp.length != 6) {
            sendEffect(CancelAccountEffect.OtpError(StringDecoder.decode("", "")))
            return@intent
        }
        if (state.reasonCode.isBlank()) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        showLoading()
        // The text sent is the typed remark for the remark-requiring code and the reason's display
        // name for any other code.
        val cancelReasonText = if (state.reasonCode == StringDecoder.decode("", "")) state.remark else state.reasonName
        val param = CancelAccountParam(phone, state.otp, state.reasonCode, cancelReasonText)
        HttpRequest(this@CancelAccountViewModel).apply {
            setParam(param)
            send(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(result: HttpDataBean<Any>?) {
                    result?.obj
                    hideLoading()
                    sendEffect(CancelAccountEffect.NavigateToSuccess)
                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    hideLoading()
                    // For the listed server codes the message is shown inline on the OTP field
                    // instead of as a toast. Since otpErrorMsg becomes non-null,
                    // updateConfirmEnabled returns false and confirm is disabled until the error
                    // is cleared.
                    when (e.code) {
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                            -> {
                            // The state change runs in a new intent started from inside the
                            // callback.
                            intent {
                                reduce {
                                    val serverErrorMsg = e.message ?: StringDecoder.decode("", "")
                                    state.copy(
                                        otpErrorMsg = serverErrorMsg
                                    )
                                        .let {
                                            it.copy(
                                                confirmEnabled = it.updateConfirmEnabled()
                                            )
                                        }
                                }
                            }
                            // The same message is also sent as a one-shot effect, alongside the
                            // inline state.
                            sendEffect(CancelAccountEffect.OtpError(e.message ?: StringDecoder.decode("", "")))
                        }
                        else -> toast(e.message ?: StringDecoder.decode("", ""))
                    }
                }
            })
        }
    }

    /**
     * Returns the shared constant list itself, so any caller that modifies it changes it for every
     * user.
     */
    fun getReasonList(): ArrayList<String> = Constants.REASON_LIST

    /**
     * The reducers of the intents above as the function objects call them (CancelAccountCheckOtpReducer,
     * CancelAccountReasonSelectReducer, ViewModelInputReducer): each gives the state that intent's reduce gives.
     */
    companion object {
        @JvmStatic
        fun initPhoneReduce(phone: String, context: IntentContext<CancelAccountState>): CancelAccountState =
            context.state.copy(phone = phone)

        /**
         * The same rule as onOtpInput: lengths 1 to 5 give the error and input is cut to six
         * characters.
         */
        @JvmStatic
        fun onOtpInputReduce(otp: String, context: IntentContext<CancelAccountState>): CancelAccountState {
            val err = if (otp.length in 1..5) StringDecoder.decode("", "") else null
            return context.state.copy(otp = otp.take(6), otpErrorMsg = err)
                .let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
        }

        @JvmStatic
        fun checkOtpReduce(context: IntentContext<CancelAccountState>): CancelAccountState {
            val err = if (context.state.otp.length in 1..5) StringDecoder.decode("", "") else null
            return context.state.copy(otpErrorMsg = err, otpFocus = false)
        }

        /**
         * Unlike onReasonSelect, needRemark is passed in by the caller instead of being worked out
         * from the code.
         */
        @JvmStatic
        fun onReasonSelectReduce(
            needRemark: Boolean, code: String, name: String, context: IntentContext<CancelAccountState>
        ): CancelAccountState {
            val state = context.state
            return state.copy(reasonCode = code, reasonName = name, showRemark = needRemark, remark = if (needRemark) state.remark else "")
                .let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
        }

        @JvmStatic
        fun onRemarkInputReduce(remark: String, context: IntentContext<CancelAccountState>): CancelAccountState =
            context.state.copy(remark = remark).let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
    }
}
