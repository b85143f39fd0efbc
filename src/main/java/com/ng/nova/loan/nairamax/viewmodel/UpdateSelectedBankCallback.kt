/*
 * Handles the reply to changing the withdrawal bank account. On success it hides loading and
 * builds a display text from the bank name and card number. It then sets each account's isDef flag
 * in the current bank list by whether its id equals bankId. Next it reduces state to the new
 * account text, bankAccountId and a recomputed isGetMoneyEnabled, and reports success timing. On
 * failure it reports failure timing with the failure-side constructor values, hides loading and
 * toasts the exception message.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel.ProductState
import app.constants.Constants
import format.AmountFormatter
import org.orbitmvi.orbit.syntax.Syntax
import com.ng.nova.loan.nairamax.base.UiEffect
import app.util.StringDecoder

/**
 * 修改银行卡 API 回调
 */

internal class UpdateSelectedBankCallback(
    private val startTime: Long,
    private val eventCode: String,
    private val page: Page,
    private val visitStartTime: String,
    private val failureStartTime: Long,
    private val failureEventCode: String,
    private val failurePage: Page,
    private val failureVisitStartTime: String,
    private val viewModel: ProductMultiViewModel,
    private val bank: BankDataBean,
    private val scope: Syntax<ProductState, UiEffect>,
    private val bankId: String,
    private val viewModel2: ProductMultiViewModel
) : HttpCallback<HttpDataBean<Any?>>() {
    override fun onSuccess(
        bean: HttpDataBean<Any?>?
    ) {
        bean?.obj
        val currentTimeMillis = System.currentTimeMillis()
        val endTimeStr = CommonUtils.x(currentTimeMillis)
        val buriedPointTime = CommonUtils.i(currentTimeMillis, startTime)
        viewModel.hideLoading()
        // Unmasked cards show the full number, so bank name X with card 1234 gives X(1234). Other
        // card types show the number as returned by AmountFormatter.maskCardNo.
        val accountDesc = if (Constants.CARD_TYPE_UNMASKED == bank.cardType) {
            //银行卡不掩盖
            "${bank.bankName}(${bank.cardNo})"
        } else {
            //其他掩盖
            "${bank.bankName}(${AmountFormatter.maskCardNo(bank.cardNo)})"
        }

        // 根据是否为选中账户更新每个账户的默认标记。
        val state = scope.state
        // The isDef flags are written directly on the items of the current bank list, outside the
        // reduce below.
        state.bankList.forEach { itBank ->
            itBank.isDef =
                if (itBank.id == bankId) StringDecoder.decode("", "")
                else StringDecoder.decode("", "")
        }
        // isGetMoneyEnabled is recomputed from the product list as it stands when the reduce runs,
        // paired with the new bankId.
        viewModel.intent(true) {
            reduce {
                this.state.copy(
                    withdrawalAccount = accountDesc,
                    bankAccountId = bankId,
                    isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(
                        this.state.productList,
                        bankId
                    )
                )
            }
        }
        BuriedPointReporter.reportSuccess(
            eventCode, page, visitStartTime,
            endTimeStr,
            buriedPointTime
        )
    }

    override fun onFail(throwable: ApiException) {
        super.onFail(throwable)
        val currentTimeMillis = System.currentTimeMillis()
        val endTimeStr = CommonUtils.x(currentTimeMillis)
        val buriedPointTime = CommonUtils.i(currentTimeMillis, failureStartTime)
        BuriedPointReporter.reportFailure(
            failureEventCode, failurePage, throwable, failureVisitStartTime,
            endTimeStr,
            buriedPointTime
        )
        // Loading is hidden on failure too. If the exception has no message, a decoded fallback
        // text is toasted.
        viewModel.hideLoading()
        viewModel.toast(throwable.message ?: StringDecoder.decode("", ""))
    }
}
