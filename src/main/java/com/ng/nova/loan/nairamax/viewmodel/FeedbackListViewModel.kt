/*
 * Loads the feedback list through an HTTP request, keeps it in the MVI state, and turns item taps
 * into navigation effects. loadFaqList shows loading, executes the request, and hides loading in
 * both the success and failure callbacks. On success it appends one extra entry before reducing
 * the state. onItemClick picks one of two effects by comparing the item's type with a decoded
 * string.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.FeedbackBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import app.constants.SecondaryConstants
import http.HttpRequest
import app.util.StringDecoder

/**
 * Feedback center list ViewModel (MVI pattern).
 */
class FeedbackListViewModel : BaseUiMviViewModel<FeedbackListViewModel.FeedbackListState>(FeedbackListState()) {

    data class FeedbackListState(
        val feedbackList: List<FeedbackBean> = emptyList(),
    )

    sealed class FeedbackListEffect : UiEffect {
        object NavigateToOthers : FeedbackListEffect()
        data class NavigateToDetail(val bean: FeedbackBean) : FeedbackListEffect()
    }

    /**
     * Load FAQ list from API.
     */
    fun loadFaqList() = intent {
        showLoading()

        val param = EmptyParam(SecondaryConstants.FAQ_LIST)
        val request = HttpRequest(this@FeedbackListViewModel)
        request.setParam(param)
        request.execute(object : HttpCallback<HttpDataBean<MutableList<FeedbackBean>>>() {
            override fun onHttpStart(provider: ApiProvider?) {
            }

            override fun onHttpEnd(provider: ApiProvider?) {
            }

            override fun onSuccess(bean: HttpDataBean<MutableList<FeedbackBean>>?) {
                // A null response or a null obj yields an empty list, so the state still receives
                // the appended entry.
                val list = bean?.obj ?: arrayListOf()
                hideLoading()
                // The extra entry always goes last and is added to the returned list itself.
                list.add(FeedbackBean(StringDecoder.decode("", "")))
                intent {
                    reduce { state.copy(feedbackList = list) }
                }
            }

            // A failure leaves feedbackList unchanged and shows the exception message, or a
            // decoded fallback when the message is null.
            override fun onFail(e: ApiException) {
                super.onFail(e)
                hideLoading()
                toast(e.message ?: StringDecoder.decode("", ""))
            }
        })

    }

    /**
     * Handle item click.
     */
    fun onItemClick(bean: FeedbackBean) = intent {
        // The comparison ignores case, and a null type falls to the detail branch.
        if (bean.type?.equals(StringDecoder.decode("", ""), true) == true) {
            sendEffect(FeedbackListEffect.NavigateToOthers)
        } else {
            sendEffect(FeedbackListEffect.NavigateToDetail(bean))
        }
    }
}
