/*
 * Runs the account-cancellation check for a screen. cancelAccountClick shows loading and sends a
 * UserCancelStateParam built from the stored PrimaryConstants.KEY_PRIMARY preference. On the reply
 * it hides loading and either posts a one-shot MoreEffect or shows a toast. Success goes through
 * toCancel to NavigateToCancel, and some failures go through unCancelAble to UnCancelAble.
 * MoreState holds only a message string that nothing here changes.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.UserCancelStateParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import app.constants.PrimaryConstants
import http.HttpRequest
import app.util.StringDecoder

class MoreViewModel : BaseUiMviViewModel<MoreViewModel.MoreState>(MoreState()) {

    fun cancelAccountClick() = intent {
        showLoading()
        val param = UserCancelStateParam(PreferenceStore.getString(PrimaryConstants.KEY_PRIMARY))
        val request = HttpRequest(this@MoreViewModel)
        request.api(param)
        request.request(object : HttpCallback<HttpDataBean<HttpDataBean<Any>>>() {
            override fun onHttpStart(api: ApiProvider) {

            }

            override fun onHttpEnd(api: ApiProvider) {

            }

            // Success navigates to cancellation without checking what the nested payload holds.
            override fun onSuccess(data: HttpDataBean<HttpDataBean<Any>>?) {
                val cancelStateBean = data?.obj
                hideLoading()
                toCancel()
            }

            override fun onFail(e: ApiException) {
                super.onFail(e)
                hideLoading()
                // A null code counts as empty. A code longer than six characters, such as the
                // seven-character 1000001, posts UnCancelAble. A shorter code, such as 500, shows
                // the error message as a toast instead.
                if ((e.code ?: "").length > 6) {
                    unCancelAble()
                } else {
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            }
        })
    }

    fun toCancel() = intent {
        postSideEffect(MoreEffect.NavigateToCancel)
    }

    fun unCancelAble() = intent {
        postSideEffect(MoreEffect.UnCancelAble)
    }

    data class MoreState(val message: String = "")

    sealed class MoreEffect : UiEffect {
        object NavigateToCancel : MoreEffect()
        object UnCancelAble : MoreEffect()
    }
}
