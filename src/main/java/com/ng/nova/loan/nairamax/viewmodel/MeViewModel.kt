/*
 * Turns profile-screen clicks into one-shot MeEffect events for the view, while MeState holds only
 * the stored user phone. Each click handler runs an intent that posts a single effect. Logout
 * takes two steps: onLogoutClick only posts Logout, and logout calls the logout endpoint with an
 * empty parameter. On success logout emits UserLogout, and on failure it shows a toast, hiding the
 * loader in both callbacks.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.constants.PrimaryConstants
import app.constants.SecondaryConstants
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import app.util.StringDecoder
import http.HttpRequest

class MeViewModel : BaseUiMviViewModel<MeViewModel.MeState>(MeState()) {

    /**
     * The phone default is read from PreferenceStore only when a MeState is constructed, so later
     * copies keep the value read at that time.
     */
    data class MeState(
        // Phone number of the signed-in user, read from local storage
        val userPhone: String = PreferenceStore.getString(PrimaryConstants.KEY_MOBILE)
    )


    /**
     * Every effect is a stateless object carrying no data, so the view tells them apart by type
     * alone.
     */
    sealed class MeEffect : UiEffect {
        object NavigateToCustomer : MeEffect()
        object NavigateToOrderHistory : MeEffect()
        object NavigateToAccountList : MeEffect()
        object NavigateToCoupon : MeEffect()
        object NavigateToNotice : MeEffect()
        object ShowShare : MeEffect()
        object NavigateToAbout : MeEffect()
        object More : MeEffect()
        object Logout : MeEffect()
        object NavigateToAgreement : MeEffect()
        object UserLogout : MeEffect()
    }


    // ========== Action methods ==========
    fun onCustomerClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToCustomer)
    }

    fun onOrderClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToOrderHistory)
    }

    fun onBankAccountClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToAccountList)
    }

    fun onCouponClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToCoupon)
    }

    fun onNotificationClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToNotice)
    }

    fun onShareClick() = intent(true) {
        postSideEffect(MeEffect.ShowShare)
    }

    fun onAboutClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToAbout)
    }

    fun onMoreClick() = intent(true) {
        postSideEffect(MeEffect.More)
    }

    fun onLogoutClick() = intent(true) {
        postSideEffect(MeEffect.Logout)
    }

    fun onAgreementClick() = intent(true) {
        postSideEffect(MeEffect.NavigateToAgreement)
    }


    /**
     * UserLogout is emitted only from the success callback, so a failed request leaves the user
     * signed in.
     */
    fun logout() =intent(true) {
        showLoading()
        val request = HttpRequest<Any>(this@MeViewModel)
        request.setParam(EmptyParam(SecondaryConstants.LOGOUT_API))
        request.request(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(data: HttpDataBean<Any>?) {
                    val result = data?.obj
                    hideLoading()
                    sendEffect(MeEffect.UserLogout)
                }

                override fun onFail(e: ApiException) {
                    // Base failure handling runs first, then the loader is hidden and a toast
                    // shows the error message, or decoded fallback text when the message is null.
                    super.onFail(e)
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("",""))
                }
            })
    }

}
