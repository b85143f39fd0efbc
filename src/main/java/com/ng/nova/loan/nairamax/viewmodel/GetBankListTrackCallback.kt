/*
 * Handles the bank-list response for ProductMultiViewModel. On success it picks the account
 * flagged as default, builds its display label and writes the list, the account id and a
 * recomputed get-money flag into the view state, then sends a success report. On failure it sends
 * a failure report and shows a toast. Success and failure each have their own start time, event
 * code, page and visit start time, and each path reads only its own set.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import app.constants.Constants
import format.AmountFormatter
import app.util.StringDecoder

internal class GetBankListTrackCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failureStartTime: Long,
    private val failureEventCode: String,
    private val failurePage: Page,
    private val failureVisitStartTime: String,
    private val model: ProductMultiViewModel
) : HttpCallback<HttpDataBean<List<BankDataBean>>>() {
    override fun onSuccess(bean: HttpDataBean<List<BankDataBean>>?) {
        val list = bean?.obj
        val currentTimeMillis = System.currentTimeMillis()
        val endStr = CommonUtils.x(currentTimeMillis)
        val diff = CommonUtils.i(currentTimeMillis, startTime)
        // A null response or null obj leaves the state untouched, but the success report below
        // still runs.
        list?.let { bankList ->
            // The default account becomes the preselected withdrawal account
            val def = bankList.firstOrNull { it.isDef == StringDecoder.decode("", "") }
            // With no default account, both the id and the label fall back to empty strings.
            val id = def?.id ?: ""
            // Unmasked card types show cardNo as stored; other types pass it through maskCardNo,
            // giving a label like "BankName(masked number)".
            val withdrawal = def?.let { bankItem ->
                if (bankItem.cardType == Constants.CARD_TYPE_UNMASKED) {
                    "${bankItem.bankName}(${bankItem.cardNo})"
                } else {
                    "${bankItem.bankName}(${AmountFormatter.maskCardNo(bankItem.cardNo)})"
                }
            } ?: ""
            model.intent(true) {
                reduce {
                    state.copy(
                        withdrawalAccount = withdrawal,
                        bankAccountId = id,
                        bankList = bankList,
                        isGetMoneyEnabled = ProductMultiViewModel.ProductState.calculateIsGetMoneyEnabled(
                            state.productList, id
                        )
                    )
                }
            }
        }
        BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, endStr, diff)
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val currentTimeMillis = System.currentTimeMillis()
        val endStr = CommonUtils.x(currentTimeMillis)
        // The failure report is timed from failureStartTime, not startTime.
        val diff = CommonUtils.i(currentTimeMillis, failureStartTime)
        BuriedPointReporter.reportFailure(
            failureEventCode, failurePage, exception, failureVisitStartTime, endStr, diff
        )
        // A null exception message falls back to a decoded default text.
        model.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
