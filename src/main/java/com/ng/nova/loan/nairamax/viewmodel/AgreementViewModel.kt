/*
 * Agreement screen view model whose two click handlers each post a navigation side effect from
 * inside an intent block; its state holds only a message, which starts empty and is never changed
 * here.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect

class AgreementViewModel : BaseUiMviViewModel<AgreementViewModel.AgreementState>(AgreementState()) {

    // 点击事件
    fun onPolicyClick() = intent {
        postSideEffect(AgreementEffect.NavigateToPolicy) // 跳转到协议页面
    }

    fun onTermsClick() = intent {
        postSideEffect(AgreementEffect.NavigateToTerms) // 跳转到条款页面
    }

    data class AgreementState(
        val message: String = ""
    )

    /**
     * Navigation is posted as a side effect rather than stored in AgreementState.
     */
    sealed class AgreementEffect : UiEffect {
        object NavigateToPolicy : AgreementEffect()
        object NavigateToTerms : AgreementEffect()
    }
}
