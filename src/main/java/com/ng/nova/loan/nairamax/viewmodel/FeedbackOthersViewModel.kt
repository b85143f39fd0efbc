/*
 * Holds the state of a free-form feedback form: a problem description, contact info and whether
 * confirm is enabled. Input intents pass the text through the companion reducers, which truncate
 * it and recompute the confirm flag. submit checks both fields, shows loading and sends a
 * FeedbackParam through an HttpRequest tied to the given lifecycle owner. The callbacks then hide
 * loading, toast a message, and on success emit SubmitSuccess. showHint only emits the hint dialog
 * effect.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.lifecycle.LifecycleOwner
import app.api.ApiProvider
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.FeedbackParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import http.HttpRequest
import org.orbitmvi.orbit.syntax.IntentContext
import app.util.StringDecoder

class FeedbackOthersViewModel : BaseUiMviViewModel<FeedbackOthersViewModel.FeedbackOthersState>(FeedbackOthersState()) {
    data class FeedbackOthersState(
        val problemDesc: String = "",
        val contactInfo: String = "",
        val confirmEnabled: Boolean = false
    ) {
        /**
         * True only when both fields contain non-whitespace text and fit their limits. For
         * example, a description of "   " with contact "x" gives false. State built by the
         * reducers is already cut to 1000 and 200 characters, so for it the length checks always
         * pass.
         */
        fun updateConfirmEnabled(): Boolean {
            return problemDesc.isNotBlank() && contactInfo.isNotBlank()
                    && problemDesc.length <= 1000
                    && contactInfo.length <= 200
        }
    }

    sealed class FeedbackOthersEffect : UiEffect {
        object SubmitSuccess : FeedbackOthersEffect()
        object ShowHintDialog : FeedbackOthersEffect()
    }

    fun onProblemDescInput(text: String) = intent {
        reduce { onProblemDescInputReduce(text, this) }
    }

    fun onContactInput(text: String) = intent {
        reduce { onContactInputReduce(text, this) }
    }

    fun showHint() = intent {
        sendEffect(FeedbackOthersEffect.ShowHintDialog)
    }

    fun submit(lifecycleOwner: LifecycleOwner) = intent {
        // Both the description and the contact info are required
        if (state.problemDesc.isBlank() || state.contactInfo.isBlank()) {
            // This returns before showLoading, so no loading indicator is left showing on this
            // path.
            val toastEmpty = StringDecoder.decode("", "")
            toast(toastEmpty)
            return@intent
        }

        // Both onFail and onSuccess hide this loading indicator again.
        showLoading()
        val param = FeedbackParam(
            StringDecoder.decode("", ""),
            if (state.problemDesc.isBlank()) null else state.problemDesc,
            if (state.contactInfo.isBlank()) null else state.contactInfo
        )
        val httpRequest = HttpRequest(lifecycleOwner)
        httpRequest.setParam(param)
        httpRequest.send(object : HttpCallback<HttpDataBean<Any>?>() {
            override fun onFail(e: ApiException) {
                super.onFail(e)
                hideLoading()
                // Falls back to a decoded message when the exception carries none.
                toast(e.message ?: StringDecoder.decode("", ""))
            }

            override fun onSuccess(data: HttpDataBean<Any>?) {
                hideLoading()
                val successToast = StringDecoder.decode("", "")
                toast(successToast)
                sendEffect(FeedbackOthersEffect.SubmitSuccess)
            }

            // These hooks do nothing, because loading is shown and hidden by the intent and
            // callbacks above.
            override fun onHttpStart(apiProvider: ApiProvider) {}
            override fun onHttpEnd(apiProvider: ApiProvider) {}
        })
    }

    /** The reducers of the two input intents, which the intents and ViewModelInputReducer both call. */
    companion object {
        @JvmStatic
        fun onProblemDescInputReduce(text: String, context: IntentContext<FeedbackOthersState>): FeedbackOthersState =
            context.state.copy(problemDesc = text.take(1000)).let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }

        @JvmStatic
        fun onContactInputReduce(text: String, context: IntentContext<FeedbackOthersState>): FeedbackOthersState =
            context.state.copy(contactInfo = text.take(200)).let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
    }
}
