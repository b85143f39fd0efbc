/*
 * Holds the product status screen's state and turns its user actions into orbit intents. initData
 * derives display strings from a ProductInfoBean through a chain of intent classes. The back-home
 * and feedback clicks post effects. clickAmountIncrease sends the user's answer about a raised
 * amount over HttpRequest, with ClickAmountIncreaseCallback handling the reply. The typed intent
 * overload at the end lets those intent classes run against this screen's own effect type.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.AmountIncrementParam
import com.ng.nova.loan.nairamax.report.Page
import app.constants.Constants
import app.util.StringDecoder
import http.HttpRequest
import kotlinx.coroutines.Job
import org.orbitmvi.orbit.syntax.Syntax

/** The product status screen: under review, rejected, or a raised amount to agree to. */
class ProductStatusViewModel : BaseUiMviViewModel<ProductStatusViewModel.ProductStatusState>(ProductStatusState()) {

    /**
     * Every string defaults to empty so the screen can draw before initData runs. productInfo
     * stays null until initData sets it.
     */
    data class ProductStatusState(
        val status: Status = Status.REVIEW,
        val productInfo: ProductInfoBean? = null,
        val bankAccount: String = "",
        val waitDays: String = "",
        val increaseAmount: String = "",
        val applyAmount: String = "",
    ) {
        enum class Status { REVIEW, REJECT, AMOUNT_INCREASE }
    }

    sealed class ProductStatusEffect : UiEffect {
        object NavigateToHome : ProductStatusEffect()
        object NavigateToFeedback : ProductStatusEffect()
    }

    fun initData(productInfo: ProductInfoBean, status: ProductStatusState.Status) =
        intent(ProductStatusInitDataIntent(productInfo, this, status))

    fun onBackHomeClick() = intent(ProductStatusBackHomeIntent())

    fun toFeedback() = intent(ProductStatusToFeedbackIntent())

    /** Answers the raised amount: [agree] takes it, otherwise the amount first applied for stays. */
    fun clickAmountIncrease(agree: Boolean) = intent(registerIdling = true) {
        // With no productInfo there is no order to answer, so the click does nothing and no
        // loading is shown.
        val product = state.productInfo ?: return@intent
        showLoading()
        // The amount sent depends on the choice: agreeing confirms state.increaseAmount and
        // declining confirms state.applyAmount. Missing order or product ids are sent as empty
        // strings.
        val param = AmountIncrementParam(
            orderId = product.orderId ?: "",
            productId = product.productId ?: "",
            confirmResult = if (agree) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            confirmAmount = if (agree) state.increaseAmount else state.applyAmount,
        )
        val eventCode = Constants.EVENT_AMOUNT_INCREASE
        val page = Page.AMOUNT_INCREASE_CONFIRM
        // One timestamp, taken before the request, serves both as the raw start time and as the
        // source of the formatted visit time. The callback receives the start time, event code,
        // page and visit time twice, in two groups of four.
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        HttpRequest(this@ProductStatusViewModel).apply {
            setParam(param)
            execute(
                ClickAmountIncreaseCallback(
                    startTime, eventCode, page, visitStartTime,
                    startTime, eventCode, page, visitStartTime,
                    this@ProductStatusViewModel, this@ProductStatusViewModel,
                )
            )
        }
    }

    /** Runs a block written against this screen's own effects; they are all UiEffects. */
    @Suppress("UNCHECKED_CAST")
    fun intent(transformer: suspend (Syntax<ProductStatusState, ProductStatusEffect>) -> Unit): Job =
        intent(registerIdling = true) { transformer(this as Syntax<ProductStatusState, ProductStatusEffect>) }
}
