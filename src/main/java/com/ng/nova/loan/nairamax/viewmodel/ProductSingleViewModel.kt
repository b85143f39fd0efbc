/*
 * Drives a single-product withdrawal screen as an MVI view model. It holds a ProductState, loads
 * the product's loan detail and its bank cards, lets the user switch the receiving card, and
 * submits the application. initProductInfo must run first because it stores mProductId, and
 * getBankList, updateSelectedBank and submitProduct read that id and do nothing while it is null.
 * Each request does the same steps: record a start time, execute an HttpRequest with a callback,
 * fold the result into state through intent and reduce, and report the outcome with its timings to
 * BuriedPointReporter. One-off UI actions go out as ProductEffect side effects instead of state.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.ApplyProductParam
import com.ng.nova.loan.nairamax.bean.request_param.ChangeBankCardParam
import com.ng.nova.loan.nairamax.bean.request_param.ProductDetailParam
import com.ng.nova.loan.nairamax.bean.request_param.ProductParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import app.constants.Constants
import http.HttpRequest
import app.util.StringDecoder
import format.AmountFormatter

class ProductSingleViewModel :
    BaseUiMviViewModel<ProductSingleViewModel.ProductState>(ProductSingleViewModel.ProductState()) {

    /**
     * Set by initProductInfo before any request is made, and read later by the other request
     * methods.
     */
    var mProductId: String? = null

    /**
     * Screen state, replaced only through state.copy inside reduce. An empty bankAccountId means
     * no card is chosen, and isGetMoneyEnabled is always recomputed from that id, never set on its
     * own.
     */
    data class ProductState(
        val productTitle: String? = null,
        val loanDetail: ApplyDetailBean? = null,
        val withdrawalAccount: String = "",
        val bankAccountId: String = "",
        val bankList: List<BankDataBean> = emptyList(),
        val isGetMoneyEnabled: Boolean = false,
    ) {
        companion object {
            /**
             * Blank ids disable the get-money action. For example, "" or "  " gives false and "42"
             * gives true.
             */
            fun calculateIsGetMoneyEnabled(bankAccountId: String): Boolean =
                bankAccountId.isNotBlank()
        }
    }

    /**
     * One-shot signals for the view: open the usage pop-up, react to a successful submission, or
     * go to feedback.
     */
    sealed class ProductEffect : UiEffect {
        object ShowUsage : ProductEffect()
        object SubmitSuccess : ProductEffect()
        object NavigateToFeedback : ProductEffect()
    }

    /**
     * Loads the product detail and then starts getBankList without waiting for the detail
     * callback. mProductId is assigned first so that getBankList has an id to send. The passed
     * title reaches state only if the detail request succeeds.
     */
    fun initProductInfo(productTitle: String?, productId: String) = intent {
        showLoading()
        mProductId = productId
        val productDetailParam = ProductDetailParam(productId)
        val eventCode = StringDecoder.decode("", "")
        val page = Page.SINGLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        val request = HttpRequest(this@ProductSingleViewModel)
        request.params(productDetailParam)
        request.execute(object : HttpCallback<HttpDataBean<ApplyDetailBean>>() {
            override fun onSuccess(bean: HttpDataBean<ApplyDetailBean>?) {
                // This may be null when the response has no obj. It still overwrites loanDetail,
                // and submitProduct then stops at its amount check.
                val detail = bean?.obj
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                hideLoading()
                intent {
                    // Both this reduce and the bank-list reduce derive isGetMoneyEnabled from the
                    // bankAccountId held in state. Whichever response arrives first, the flag ends
                    // up matching the selected card.
                    reduce {
                        state.copy(
                            productTitle = productTitle,
                            loanDetail = detail,
                            isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(state.bankAccountId),
                        )
                    }
                }
                BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, visitEndTime, duration)
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFail(eventCode, page, exception, visitStartTime, visitEndTime, duration)
                hideLoading()
                // Falls back to a fixed decoded message when the exception has no message.
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
        // Runs alongside the detail request, so the two responses can update state in either
        // order.
        getBankList()
    }

    fun showUsagePop() = intent {
        postSideEffect(ProductEffect.ShowUsage)
    }

    /**
     * Changes only the displayed account text. bankAccountId and isGetMoneyEnabled stay as they
     * were, so this call alone cannot enable submission.
     */
    fun updateWithdrawalAccount(accountDesc: String) = intent {
        intent {
            reduce {
                state.copy(withdrawalAccount = accountDesc)
            }
        }
    }

    /**
     * Guards run in order: disabled flag, blank card id, then missing amount or product id. Each
     * failing guard returns without sending a request. For example, with a card chosen but
     * loanDetail null, the amount check fires and a toast is shown.
     */
    fun submitProduct() = intent {
        if (!state.isGetMoneyEnabled) return@intent
        if (state.bankAccountId.isBlank()) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        val amount = state.loanDetail?.amount
        val productId = mProductId
        if (amount == null || productId == null) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        showLoading()
        // The applied amount is taken from the loaded detail, not from user input.
        val applyProductParam = ApplyProductParam(state.bankAccountId, productId = productId, applyAmount = amount)
        // This is the only request here whose event code comes from Constants.
        val eventCode = Constants.SUBMIT_PRODUCT_EVENT_CODE
        val page = Page.SINGLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        val request = HttpRequest(this@ProductSingleViewModel)
        request.params(applyProductParam)
        request.execute(object : HttpCallback<HttpDataBean<Any>>() {
            override fun onSuccess(bean: HttpDataBean<Any>?) {
                bean?.obj
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                hideLoading()
                // Success only emits the effect, and state is left unchanged for the view to act
                // on.
                sendEffect(ProductEffect.SubmitSuccess)
                BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, visitEndTime, duration)
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFail(eventCode, page, exception, visitStartTime, visitEndTime, duration)
                hideLoading()
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    fun toFeedback() = intent {
        postSideEffect(ProductEffect.NavigateToFeedback)
    }

    /**
     * Asks the server to bind the chosen card to this product. Local state changes only after
     * success, so a failed request keeps the previous card on screen. A bank with a null id is
     * sent as "".
     */
    fun updateSelectedBank(bank: BankDataBean) = intent {
        val productId = mProductId
        if (productId == null) return@intent
        val newBankId = bank.id ?: ""
        showLoading()
        val productArray = listOf(productId)
        val eventCode = StringDecoder.decode("", "")
        val page = Page.SINGLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        val request = HttpRequest(this@ProductSingleViewModel)
        request.params(ChangeBankCardParam(productArray, newBankId))
        request.execute(object : HttpCallback<HttpDataBean<Any>>() {
            override fun onSuccess(bean: HttpDataBean<Any>?) {
                bean?.obj
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                hideLoading()
                // Builds a label such as "BankName(cardNo)". The number is shown in full only when
                // cardType equals CARD_TYPE_UNMASKED, otherwise it goes through
                // AmountFormatter.cardStars.
                val accountDesc = if (Constants.CARD_TYPE_UNMASKED == bank.cardType)
                    bank.bankName + "(${bank.cardNo})"
                else
                    bank.bankName + "(${AmountFormatter.cardStars(bank.cardNo)})"
                // Sets isDef on each list item according to whether its id matches the new card.
                // This changes the objects already held in state.bankList rather than copying
                // them.
                state.bankList.forEach { item ->
                    item.isDef = if (item.id == newBankId) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                }
                intent {
                    reduce {
                        state.copy(
                            withdrawalAccount = accountDesc,
                            bankAccountId = newBankId,
                            isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(newBankId),
                        )
                    }
                }
                BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, visitEndTime, duration)
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFail(eventCode, page, exception, visitStartTime, visitEndTime, duration)
                hideLoading()
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Not wrapped in intent and shows no loading, unlike the other requests. It returns at once
     * while mProductId is null.
     */
    fun getBankList() {
        val productId = mProductId ?: return
        val productParam = ProductParam()
        productParam.productIdArray = listOf(productId)
        productParam.type = StringDecoder.decode("", "")
        val eventCode = StringDecoder.decode("", "")
        val page = Page.SINGLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val visitStartTime = CommonUtils.x(startTime)
        val request = HttpRequest(this)
        request.params(productParam)
        request.execute(object : HttpCallback<HttpDataBean<List<BankDataBean>>>() {
            override fun onSuccess(bean: HttpDataBean<List<BankDataBean>>?) {
                val list = bean?.obj
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                // A null list leaves state untouched, but success is still reported.
                if (list != null) {
                    // Picks the first card whose isDef equals the decoded value. If no card
                    // matches, bankAccountId and the label become "", which disables submission.
                    val bank = list.firstOrNull { it.isDef == StringDecoder.decode("", "") }
                    val bankAccountId = bank?.id ?: ""
                    val accountDesc = bank?.let {
                        if (Constants.CARD_TYPE_UNMASKED == it.cardType)
                            it.bankName + "(${it.cardNo})"
                        else
                            it.bankName + "(${AmountFormatter.cardStars(it.cardNo)})"
                    }
                    intent {
                        reduce {
                            state.copy(
                                bankList = list,
                                bankAccountId = bankAccountId,
                                withdrawalAccount = accountDesc ?: "",
                                isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(bankAccountId),
                            )
                        }
                    }
                }
                BuriedPointReporter.reportSuccess(eventCode, page, visitStartTime, visitEndTime, duration)
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val duration = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFail(eventCode, page, exception, visitStartTime, visitEndTime, duration)
                // No hideLoading here, because this request never showed loading.
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
    }

}
