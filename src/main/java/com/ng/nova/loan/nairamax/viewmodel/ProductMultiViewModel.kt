/*
 * Runs a screen where the user picks several loan products and a withdrawal account, then submits
 * them together in one request. Screen data lives in the immutable ProductState, which is replaced
 * through reduce inside intent blocks. One-off UI actions go out as ProductEffect values through
 * sendEffect. initProductByList starts two requests built from productIdList, and each request
 * passes its results to a callback object that holds this view model. Selection and account
 * changes recompute the total amount and the enabled flag, which submitSelectedProducts checks
 * before it sends an ApplyProductParam.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyInfoBean
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.ApplyProductParam
import com.ng.nova.loan.nairamax.bean.request_param.ChangeBankCardParam
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.ProductParam
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.constants.SecondaryConstants
import app.util.StringDecoder
import format.AmountFormatter
import http.HttpRequest
import kotlinx.coroutines.Job

class ProductMultiViewModel : BaseUiMviViewModel<ProductMultiViewModel.ProductState>(ProductMultiViewModel.ProductState()) {

    /**
     * Only requestUserProcess sets this, when its response arrives. It stays null until then, or
     * if the response carries no process.
     */
    var loanStatusBean: ProcessBean? = null

    data class ProductState(
        val productList: List<ProductInfoBean> = emptyList(),
        val allSelected: Boolean = false,
        val totalSelectedAmount: String = calculateTotalAmount(UserSession.processBean?.productList?.filterNotNull()),
        val withdrawalAccount: String = "",
        val bankAccountId: String = "",
        val bankList: List<BankDataBean> = emptyList(),
        val isGetMoneyEnabled: Boolean = false
    ) {
        companion object {
            /**
             * Returns true only when at least one product has isSelect set and the account text is
             * not blank. For example, two products with one selected and an account of "" give
             * false.
             */
            fun calculateIsGetMoneyEnabled(selectedProducts: List<ProductInfoBean>, selectedAccount: String): Boolean {
                val hasSelectedProducts = selectedProducts.any { it.isSelect }
                val hasSelectedAccount = selectedAccount.isNotBlank()
                return hasSelectedProducts && hasSelectedAccount
            }

            fun calculateTotalAmount(selectedProducts: List<ProductInfoBean>?): String {
                // A null or empty list returns the decoded constant instead of a formatted number.
                if (selectedProducts.isNullOrEmpty()) return StringDecoder.decode("", "")
                
                // Sums only the selected products and skips amounts that are missing or not
                // parseable. For example, selected amounts "5000", "abc" and "2500" give 7500.
                // BigDecimal keeps the sum exact.
                val total = selectedProducts.filter { it.isSelect }
                    .mapNotNull { it.loanApplyDetail?.amount?.toBigDecimalOrNull() }
                    .fold(java.math.BigDecimal.ZERO) { acc, amount -> acc + amount }
                // toPlainString keeps the sum free of exponent notation before it is formatted.
                return AmountFormatter.formatAmount(total.toPlainString())
            }
        }
    }

    sealed class ProductEffect : UiEffect {
        data class ShowSelectPop(val show: Boolean) : ProductEffect()
        object NavigateToFeedback : ProductEffect()
        object ShowUsage : ProductEffect()
        data class SubmitSuccess(val result: ArrayList<ProductInfoBean>) : ProductEffect()
    }

    /**
     * Must be assigned before initProductByList is called, because both of its requests read it.
     */
    var productIdList: List<String> = emptyList()

    fun initProductByList() {
        // The two requests start one after the other without waiting for each other, so their
        // callbacks can arrive in either order.
        requestProductListInfo(productIdList)
        getBankList(productIdList)
    }

    fun getBankList(productIds: List<String>) {
        val bankListRequest = ProductParam()
        bankListRequest.productIdArray = productIds
        // Unlike the product list request, the bank list request also sets a type.
        bankListRequest.type = StringDecoder.decode("", "")
        val eventName = StringDecoder.decode("", "")
        val page = Page.MULTIPLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val requestTime = CommonUtils.x(startTime)
        HttpRequest(this).apply {
            setParam(bankListRequest)
            // The start time, event name, page and request time are each passed twice to the
            // callback, which also receives this view model.
            execute(GetBankListTrackCallback(startTime, eventName, page, requestTime, startTime, eventName, page, requestTime, this@ProductMultiViewModel))
        }
    }

    fun requestProductListInfo(requestedProductIds: List<String>) {
        // Loading is shown here, but getBankList does not show it.
        showLoading()
        val queryParam = ProductParam()
        queryParam.productIdArray = requestedProductIds
        val eventName = StringDecoder.decode("", "")
        val page = Page.MULTIPLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val requestTime = CommonUtils.x(startTime)
        HttpRequest(this).apply {
            setParam(queryParam)
            execute(RequestProductListInfoTrackCallback(startTime, eventName, page, requestTime, startTime, eventName, page, requestTime, this@ProductMultiViewModel))
        }
    }

    fun toFeedback() = intent(true) {
        sendEffect(ProductEffect.NavigateToFeedback)
    }

    fun updateSelectedBank(bank: BankDataBean) = intent(true) {
        showLoading()
        // Sends every product in the current list with the chosen bank, whether or not the product
        // is selected.
        var productIds = state.productList.map { it.productId }
        // A bank with a null id is sent with an empty id rather than rejected.
        var bankId = bank.id ?: ""
        val changeBankCardParam = ChangeBankCardParam(productIds, bankId)
        val eventName = StringDecoder.decode("", "")
        val page = Page.MULTIPLE_WITHDRAWAL
        val startTime = System.currentTimeMillis()
        val requestTime = StringUtils.f(startTime)
        HttpRequest(this@ProductMultiViewModel).apply {
            setParam(changeBankCardParam)
            // The callback gets the bank, the intent scope and the id, so it can work with state
            // once the server replies.
            execute(UpdateSelectedBankCallback(startTime, eventName, page, requestTime, startTime, eventName, page, requestTime,
                this@ProductMultiViewModel, bank, this@intent, bankId, this@ProductMultiViewModel))
        }
    }

    fun updateSelection(selectedProducts: List<ProductInfoBean>) = intent(true) {
        // Replaces the whole list and recomputes the total and the enabled flag from that same
        // list, so the three values stay consistent.
        reduce {
            state.copy(
                productList = selectedProducts,
                totalSelectedAmount = ProductState.calculateTotalAmount(selectedProducts),
                isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(selectedProducts, state.withdrawalAccount)
            )
        }
    }

    fun updateWithdrawalAccount(accountDesc: String) = intent(true) {
        intent(true) {
            reduce {
                state.copy(
                    withdrawalAccount = accountDesc,
                    isGetMoneyEnabled = ProductState.calculateIsGetMoneyEnabled(state.productList, accountDesc)
                )
            }
        }
    }

    /**
     * Sends the effect directly, without an intent block.
     */
    fun showUsagePop() = sendEffect(ProductEffect.ShowUsage)

    fun requestUserProcess(): Job {
        // Returns the Job so that callers can wait for or cancel the request.
        return intent(true) {
            showLoading()
            val emptyParam = EmptyParam(SecondaryConstants.USER_PROCESS_API)
            HttpRequest(this@ProductMultiViewModel).apply {
                setParam(emptyParam)
                execute { process: ProcessBean? ->
                    loanStatusBean = process
                }
            }
        }
    }

    fun submitSelectedProducts() = intent(true) {
        // When the flag is false, nothing happens and no toast is shown.
        if (state.isGetMoneyEnabled) {
            // The enabled flag depends on withdrawalAccount, not on bankAccountId, so this id
            // needs its own check here.
            if (state.bankAccountId.isNullOrBlank()) {
                toast(StringDecoder.decode("", ""))
            } else {
                val products = state.productList
                val selectedItems = products.filter { it.isSelect == true }
                if (selectedItems.isEmpty()) {
                    toast(StringDecoder.decode("", ""))
                } else {
                    // Selected items without an amount or productId are dropped. If every item is
                    // dropped, the toast below is shown instead of sending a request.
                    val infoBeans = selectedItems.mapNotNull { item ->
                            val amount = item.loanApplyDetail?.amount
                            val productId = item.productId
                        if (amount != null && productId != null) {
                                ApplyInfoBean(amount, productId)
                            } else {
                                null
                            }
                    }
                    if (infoBeans.isEmpty()) {
                        toast(StringDecoder.decode("", ""))
                    } else {
                        showLoading()
                        // The request carries only the filtered items, paired with the current
                        // bankAccountId.
                        val applyParam = ApplyProductParam(state.bankAccountId, infoBeans)
                        val eventName = Constants.submitProducts
                        val page = Page.MULTIPLE_WITHDRAWAL
                        val startTime = System.currentTimeMillis()
                        val requestTime = StringUtils.f(startTime)
                        HttpRequest(this@ProductMultiViewModel).apply {
                            setParam(applyParam)
                            execute(SubmitSelectedProductsCallback(startTime, eventName, page, requestTime, startTime, eventName, page, requestTime,
                                this@intent, this@ProductMultiViewModel, this@ProductMultiViewModel))
                        }
                    }
                }
            }
        }
    }
}
