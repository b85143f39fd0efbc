package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import org.orbitmvi.orbit.syntax.Syntax

/** The apply-result screen: the outcome of each applied product and the account the money goes to. */
class ApplyResultViewModel : BaseUiMviViewModel<ApplyResultViewModel.ApplyResultState>(ApplyResultState()) {

    data class ApplyResultState(
        val status: Status = Status.WAITING,
        val productName: String = "",
        val bankName: String? = null,
        val productList: List<ProductInfoBean> = emptyList(),
    ) {
        /** The account shown on the screen: the bank name with its account number. */
        val bankAccount: String get() = bankName.orEmpty()

        /** The products the result lists. */
        val products: List<ProductInfoBean> get() = productList

        enum class Status { WAITING, REJECTED }
    }

    sealed class ApplyResultEffect : UiEffect {
        object NavigateToHome : ApplyResultEffect()
        object NavigateToFeedback : ApplyResultEffect()
    }

    fun initData(hasPassed: Boolean, bankAccount: String?, products: List<ProductInfoBean>) = intent {
        ApplyResultInitDataAction(products, this@ApplyResultViewModel, bankAccount).invoke()
    }

    fun onBackHomeClick() = intent { ApplyResultBackHomeIntent().invoke(effects()) }

    fun toFeedback() = intent { ApplyResultToFeedbackIntent().invoke(effects()) }

    // The blocks post only ApplyResultEffects, which are UiEffects.
    @Suppress("UNCHECKED_CAST")
    private fun Syntax<ApplyResultState, UiEffect>.effects() = this as Syntax<ApplyResultState, ApplyResultEffect>
}
