/*
 * An MVI view model for a feedback form that holds whether the issue was solved, the problem
 * description and the contact info. It derives from them whether confirm is enabled. The input
 * intents truncate text and recompute that flag through the companion reducers, while selecting
 * "solved" forces it off. submit checks both fields again, shows loading and sends a FeedbackParam
 * through HttpRequest. Either callback then hides loading and toasts, and success also emits
 * SubmitSuccess.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.FeedbackParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import http.HttpRequest
import org.orbitmvi.orbit.syntax.IntentContext

class FeedbackDetailViewModel : BaseUiMviViewModel<FeedbackDetailViewModel.FeedbackDetailState>(
    FeedbackDetailState()
) {

    sealed class FeedbackDetailEffect : UiEffect {
        object SubmitSuccess : FeedbackDetailEffect()
        object ShowHintDialog : FeedbackDetailEffect()
    }
    data class FeedbackDetailState(
        val solved: Boolean? = null,
        val problemDesc: String = "",
        val contactInfo: String = "",
        val confirmEnabled: Boolean = false,
    ) {
        /**
         * True only when the description is non-blank and at most 1000 chars and the contact is
         * non-blank and at most 200 chars. A description of three spaces fails even though it is
         * short.
         */
        fun updateConfirmEnabled(): Boolean {
            val descValid = problemDesc.isNotBlank() && problemDesc.length <= 1000
            val contactValid = contactInfo.isNotBlank() && contactInfo.length <= 200
            return descValid && contactValid
        }
    }


    /**
     * Choosing true turns confirm off whatever was typed. Choosing false recomputes the flag from
     * the current text, so switching back restores it.
     */
    fun onSolvedSelect(solved: Boolean) = intent {
        reduce {
            state.copy(solved = solved).let {
                if (solved) {
                    it.copy(confirmEnabled = false) // 已解决：无需校验输入框
                } else {
                    it.copy(confirmEnabled = it.updateConfirmEnabled())
                }
            }
        }
    }

    fun onProblemDescInput(text: String) = intent {
        // 限制1000字符上限，超出自动截断
        reduce { onProblemDescInputReduce(text, this) }
    }

    fun onContactInput(text: String) = intent {
        // 限制200字符上限，超出自动截断
        reduce { onContactInputReduce(text, this) }
    }

    fun showHint() = intent {
        sendEffect(FeedbackDetailEffect.ShowHintDialog)
    }

    /**
     * Reads state once, so the request uses the values present when the intent started.
     */
    fun submit(issueType: String) = intent {
        val currentState = state
        // 前置兜底：再次校验必填项
        if (currentState.problemDesc.isBlank() || currentState.contactInfo.isBlank()) {
            toast(StringDecoder.decode("", ""))
            return@intent
        }

        showLoading()
        // 调用API上报反馈
        val request = HttpRequest(this@FeedbackDetailViewModel)
        request.param(
            FeedbackParam(
                issueType,
                if (currentState.problemDesc.isNotBlank()) currentState.problemDesc else null,
                if (currentState.contactInfo.isNotBlank()) currentState.contactInfo else null
            )
        )
        request.execute(object : HttpCallback<HttpDataBean<Any?>>() {

                override fun onHttpStart(b: ApiProvider?) {

                }

                override fun onHttpEnd(b: ApiProvider?) {

                }

                override fun onSuccess(bean: HttpDataBean<Any?>?) {
                    bean?.obj
                    hideLoading()
                    toast(StringDecoder.decode("", ""))
                    sendEffect(FeedbackDetailEffect.SubmitSuccess)
                }

                // super.onFail runs first, then loading is hidden and the exception message is
                // toasted, falling back to a decoded string when the message is null.
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            })


    }

    /** The reducers of the two input intents, which the intents and ViewModelInputReducer both call. */
    companion object {
        /**
         * Truncates before validating, so 1200 typed chars keep the first 1000 and still count as
         * valid. The flag is recomputed without looking at solved, so typing after choosing
         * "solved" can turn confirm back on.
         */
        @JvmStatic
        fun onProblemDescInputReduce(text: String, context: IntentContext<FeedbackDetailState>): FeedbackDetailState =
            context.state.copy(problemDesc = text.take(1000)).let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }

        @JvmStatic
        fun onContactInputReduce(text: String, context: IntentContext<FeedbackDetailState>): FeedbackDetailState =
            context.state.copy(contactInfo = text.take(200)).let { it.copy(confirmEnabled = it.updateConfirmEnabled()) }
    }
}
