/*
 * Runs the repayment-detail screen in an MVI style: screen data lives in RepayState, and one-shot
 * navigation signals go out as RepayEffect. initRepayInfo fetches the repayment record and reduces
 * it into ready-to-display strings and flags. repay, toOfflineRepay and toExtend each send their
 * own request and answer with an effect. repay needs the repayInfo stored by initRepayInfo, so the
 * load must finish first. Every request shows the loading indicator before sending and hides it in
 * both callbacks. All requests except toExtend report success or failure to BuriedPointReporter,
 * with enter and leave times taken around the request.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ExtendInfoBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.OfflineBean
import com.ng.nova.loan.nairamax.bean.RepayInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.ExtendDataParam
import com.ng.nova.loan.nairamax.bean.request_param.RepayOfflineParam
import com.ng.nova.loan.nairamax.bean.request_param.RepayProductParam
import com.ng.nova.loan.nairamax.bean.request_param.RequestRepayParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import app.constants.Constants
import app.constants.PrimaryConstants
import format.formatBarAmount
import format.formatDateStr
import format.normalize
import http.HttpRequest
import java.math.BigDecimal
import com.ng.nova.loan.nairamax.utils.GsonUtils
import org.json.JSONObject
import app.util.StringDecoder

/**
 * Holds a single RepayState that only reduce calls replace, except for editableAmount. Outgoing
 * RepayEffect values are never stored in state.
 */
class RepayViewModel : BaseUiMviViewModel<RepayViewModel.RepayState>(RepayState()) {

    /**
     * Amounts are kept as formatted strings so the UI can show them directly. Raw numbers stay
     * inside repayInfo.
     */
    data class RepayState(
        val repayInfo: RepayInfoBean? = null,
        val maxLoanAmount: String = "",
        var editableAmount: String = "",
        val isAmountEditing: Boolean = false,
        val isRepaymentDetailsExpanded: Boolean = false,
        val principal: String = "",
        val interestFee: String = "",
        val processingFee: String = "",
        val penaltyAmount: String = "",
        val repaidMoney: String = "",
        val dueDate: String = "",
        val isOverdue: Boolean = false,
        val overdueDays: Int = 0,
        val remainingDays: Int = 0,
        val deductionAmount: String = "",
        val deductionCountdown: String = "",
        val showDeductionBanner: Boolean = false,
        val isRepaid: Boolean = false
    ) {
        companion object {
            /**
             * Returns how much the current total is below the original, or "" when there is no
             * positive saving. For example, "1500" and "1200" give "300", while "1200" and "1500"
             * give "". A blank or unparseable input also gives "".
             */
            fun calculateDeductionAmount(original: String, current: String): String {
                if (original.isBlank() || current.isBlank()) return ""
                val o = original.toBigDecimalOrNull() ?: return ""
                val c = current.toBigDecimalOrNull() ?: return ""
                val diff = o - c
                return if (diff > BigDecimal.ZERO) diff.toPlainString() else ""
            }
        }
    }

    /**
     * Effects carry one-time events such as navigation and the countdown start, so they do not
     * live in RepayState.
     */
    sealed class RepayEffect : UiEffect {
        /**
         * type echoes the argument given to repay, so the UI can tell the two repayment channels
         * apart. isSettle is always true when repay sends this effect.
         */
        data class RepayRequestSuccess(val repayUrl: String, val isSettle: Boolean = false, val type: Int) : RepayEffect()
        data class NavigateToExtend(val extendInfo: ExtendInfoBean?) : RepayEffect()
        data class NavigateToOfflineRepay(val offline: OfflineBean?) : RepayEffect()
        object NavigateToFeedback : RepayEffect()
        object StartCountDown : RepayEffect()
    }

    /**
     * Loads the repayment record for productId and fills RepayState from it. On failure, state is
     * left unchanged and a toast is shown.
     */
    fun initRepayInfo(productId: String) = intent(registerIdling = true) {
        showLoading()
        val p = RepayProductParam(productId)

        // These locals are captured by both callbacks, so the success and failure reports share
        // the same event code, page and start time.
        var pageEventCode = StringDecoder.decode("", "")
        var pageEventCurrentPage = Page.REPAYMENT_DETAIL
        // The enter time is taken before the request is sent, so the stay time covers the full
        // network round trip.
        var enterTimeMillis = System.currentTimeMillis()
        val pageVisitTimeBegin = StringUtils.f(enterTimeMillis)

        val httpRequest = HttpRequest(this@RepayViewModel)
        httpRequest.param(p)
        httpRequest.send(object : HttpCallback<HttpDataBean<RepayInfoBean>>() {
            override fun onSuccess(t: HttpDataBean<RepayInfoBean>?) {
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                val repayInfoBean = t?.obj
                hideLoading()
                // When the response has no obj, state is not touched and no countdown starts, but
                // the success report below is still sent.
                repayInfoBean?.let { bean ->
                    val totalAmount = bean.totalAmount
                    // A missing originalTotalAmount becomes "". That makes
                    // calculateDeductionAmount return "" and keeps both the banner and the
                    // countdown off.
                    val originalAmount = repayInfoBean.originalTotalAmount ?: ""
                    // The state change runs as its own intent from inside the HTTP callback.
                    intent(registerIdling = true) {
                        reduce {
                            // maxLoanAmount and editableAmount start from the same total, so the
                            // editable field opens at the full amount. Each missing fee counts as
                            // zero: repayProcessFee "50" with a null loanProcessFee gives "50"
                            // before formatting. A null overdueDay becomes 0, which gives
                            // isOverdue false and overdueDays 0.
                            state.copy(
                                repayInfo = bean,
                                maxLoanAmount = totalAmount.formatBarAmount(),
                                editableAmount = totalAmount.formatBarAmount(),
                                principal = MoneyUtils.instance.cloneString(bean.amount.formatBarAmount()),
                                interestFee = MoneyUtils.instance.cloneString(bean.interest.formatBarAmount()),
                                // Processing fee is the repay fee plus the loan fee
                                processingFee = MoneyUtils.instance.cloneString(
                                    (bean.repayProcessFee?.toBigDecimalOrNull() ?: BigDecimal.ZERO).add(
                                        bean.loanProcessFee?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                                    ).toPlainString().formatBarAmount()
                                ),
                                penaltyAmount = MoneyUtils.instance.cloneString(bean.overdueAmount.formatBarAmount()),
                                repaidMoney = MoneyUtils.instance.cloneString(bean.realRepayAmount.formatBarAmount()),
                                dueDate = bean.repayTime.formatDateStr(),
                                isOverdue = (bean.overdueDay ?: 0) > 0,
                                overdueDays = bean.overdueDay ?: 0,
                                remainingDays = bean.repayDays ?: 0,
                                deductionAmount = RepayState.calculateDeductionAmount(originalAmount, totalAmount ?: "").formatBarAmount(),
                                showDeductionBanner = originalAmount.isNotBlank() && bean.deductionFlag == StringDecoder.decode("", ""),
                                isRepaid = !bean.realRepayAmount.isNullOrBlank() && MoneyUtils.instance.parseAmount(bean.realRepayAmount) > MoneyUtils.instance.parseAmount(StringDecoder.decode("", ""))
                            )
                        }
                    }
                    // Start the deduction countdown when the deduction flag matches and an original total is present
                    if (bean.deductionFlag == StringDecoder.decode("", "") && originalAmount.isNotBlank()) {
                        // Runs after the reduce intent is issued, and uses the same two conditions
                        // as showDeductionBanner, so the countdown and the banner appear together.
                        startDeductionCountdown()
                    }
                }
                // Called on every successful response, whether or not obj was present.
                BuriedPointReporter.reportSuccess(pageEventCode, pageEventCurrentPage, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
            }

            // super.onFail runs first. Then the failure is reported with timing, loading is
            // hidden, and the error message is toasted, with a fixed fallback text when the
            // message is null.
            override fun onFail(e: ApiException) {
                super.onFail(e)
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                BuriedPointReporter.reportFailure(pageEventCode, pageEventCurrentPage, e, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
                hideLoading()
                toast(e.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Only emits StartCountDown. The countdown itself is left to whoever collects the effect.
     */
    private fun startDeductionCountdown() = intent(registerIdling = true) {
        sendEffect(RepayEffect.StartCountDown)
    }

    /**
     * Starts payment through the channel chosen by type. If no repayInfo has been loaded yet, it
     * returns before showing any loading indicator.
     */
    fun repay(type: Int) = intent(registerIdling = true) {
        val info = state.repayInfo ?: return@intent
        showLoading()
        // A null orderId is sent as "". A type of 2 selects one channel value, and any other type
        // selects the other.
        val requestRepay = RequestRepayParam(
            orderId = info.orderId ?: "",
            channelType = if (type == 2) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            isDeduction = StringDecoder.decode("", ""),
            payAmount = StringDecoder.decode("", "").normalize()
        )

        // A type of 2 is reported under its own event code. Every other type uses EVENT_REPAY.
        var pageEventCode = if (type == 2) Constants.EVENT_REPAY_TYPE_2 else Constants.EVENT_REPAY
        var pageEventCurrentPage = Page.REPAYMENT_DETAIL
        var enterTimeMillis = System.currentTimeMillis()
        val pageVisitTimeBegin = StringUtils.f(enterTimeMillis)

        val httpRequest = HttpRequest(this@RepayViewModel)
        httpRequest.param(requestRepay)
        httpRequest.send(object : HttpCallback<HttpDataBean<Any>>() {
            override fun onSuccess(t: HttpDataBean<Any>?) {
                val loanOrderBean = t?.obj
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                hideLoading()
                // The untyped obj is serialized to JSON and reparsed as a JSONObject so one field
                // can be read by key. optString returns "" when the key is absent, and the effect
                // is still sent in that case.
                val str = GsonUtils.toJson(loanOrderBean)
                val json = JSONObject(str)
                val redirectUrl = json.optString(StringDecoder.decode("", ""))
                sendEffect(RepayEffect.RepayRequestSuccess(repayUrl = redirectUrl, isSettle = true, type = type))
                BuriedPointReporter.reportSuccess(pageEventCode, pageEventCurrentPage, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
            }

            override fun onFail(e: ApiException) {
                super.onFail(e)
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                BuriedPointReporter.reportFailure(pageEventCode, pageEventCurrentPage, e, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
                hideLoading()
                toast(e.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Flips the details panel open or closed on each call, working from the state current at
     * reduce time.
     */
    fun toggleRepaymentDetails() = intent(registerIdling = true) {
        intent(registerIdling = true) {
            reduce { state.copy(isRepaymentDetailsExpanded = !state.isRepaymentDetailsExpanded) }
        }
    }

    /**
     * Sets rather than toggles, so repeated calls with the same value leave the state unchanged.
     */
    fun setAmountEditing(isEditing: Boolean) = intent(registerIdling = true) {
        intent(registerIdling = true) {
            reduce { state.copy(isAmountEditing = isEditing) }
        }
    }

    // A blank input falls back to the maximum amount
    fun updateEditableAmount(amount: String) = intent(registerIdling = true) {
        // isBlank also counts whitespace-only input such as "   " as blank, so that input falls
        // back to maxLoanAmount too.
        state.editableAmount = if (amount.isBlank()) state.maxLoanAmount else amount
    }

    /**
     * Sends no request. It only tells the UI to open the feedback screen.
     */
    fun toFeedback() = intent(registerIdling = true) {
        postSideEffect(RepayEffect.NavigateToFeedback)
    }

    /**
     * Unlike the other request methods, this one is not wrapped in intent. It fetches offline
     * repayment details for orderId and always navigates when the request succeeds.
     */
    fun toOfflineRepay(orderId: String) {
        showLoading()
        // The user id comes from the cached preference under primary2. It is sent alongside
        // orderId, which travels in the productId field.
        val primary2 = PreferenceStore.instance.readCachedString(PrimaryConstants.primary2)
        val p = RepayOfflineParam(productId = orderId, userId = primary2)

        var pageEventCode = Constants.EVENT_OFFLINE_REPAY
        var pageEventCurrentPage = Page.REPAYMENT_DETAIL
        var enterTimeMillis = System.currentTimeMillis()
        val pageVisitTimeBegin = CommonUtils.x(enterTimeMillis)

        val httpRequest = HttpRequest(this)
        httpRequest.param(p)
        httpRequest.send(object : HttpCallback<HttpDataBean<OfflineBean>>() {
            override fun onSuccess(t: HttpDataBean<OfflineBean>?) {
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                val offlineBean = t?.obj
                hideLoading()
                // offlineBean may be null, and it is passed through as is. The receiving screen
                // has to handle a missing payload.
                sendEffect(RepayEffect.NavigateToOfflineRepay(offline = offlineBean))
                BuriedPointReporter.reportSuccess(pageEventCode, pageEventCurrentPage, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
            }

            override fun onFail(e: ApiException) {
                super.onFail(e)
                var leaveTimeMillis = System.currentTimeMillis()
                val pageVisitTimeEnd = CommonUtils.x(leaveTimeMillis)
                val stayTime = CommonUtils.i(leaveTimeMillis, enterTimeMillis)
                BuriedPointReporter.reportFailure(pageEventCode, pageEventCurrentPage, e, pageVisitTimeBegin, pageVisitTimeEnd, stayTime)
                hideLoading()
                toast(e.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Fetches extension data for orderId and hands it to the UI. Unlike the other requests, it
     * records no analytics on success or failure.
     */
    fun toExtend(orderId: String) {
        showLoading()
        val p = ExtendDataParam(productId = orderId)

        val httpRequest = HttpRequest(this)
        httpRequest.param(p)
        httpRequest.send(object : HttpCallback<HttpDataBean<ExtendInfoBean>>() {
            override fun onSuccess(t: HttpDataBean<ExtendInfoBean>?) {
                val dataBean = t?.obj
                hideLoading()
                // A response without obj still navigates, with extendInfo set to null.
                sendEffect(RepayEffect.NavigateToExtend(extendInfo = dataBean))
            }

            override fun onFail(e: ApiException) {
                super.onFail(e)
                hideLoading()
                toast(e.message ?: StringDecoder.decode("", ""))
            }
        })
    }
}
