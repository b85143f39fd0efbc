/*
 * Fetches initial data at launch and hands off to the next screen once it arrives. initData runs
 * one intent that wraps the callback-based HttpRequest in a suspending call and loops until a
 * request succeeds. Each success result is stored as JSON in UserSession, then a NavigateToNext
 * effect is posted.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.lifecycle.LifecycleOwner
import app.constants.SecondaryConstants
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.net.NoOpThrowableHandler
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import app.util.StringDecoder
import http.HttpRequest
import app.api.ApiProvider
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

class SplashViewModel :
    BaseUiMviViewModel<SplashViewModel.SplashState>(SplashViewModel.SplashState()) {

    /**
     * isSplash starts true, and nothing in this class changes it.
     */
    data class SplashState(val isSplash: Boolean = true)

    sealed class SplashEffect : UiEffect {
        data class NavigateToNext(val data: String) : SplashEffect()
    }

    /**
     * The lifecycleOwner goes to every HttpRequest built in the loop. The returned Job can be
     * cancelled to stop the retries.
     */
    fun initData(lifecycleOwner: LifecycleOwner): Job =
        intent(registerIdling = true) {
            // Retries the init request every 2 seconds until it succeeds
            repeat(Int.MAX_VALUE) {
                // Only ApiException is caught and retried; any other throwable ends the intent.
                try {
                    val param = EmptyParam(
                        SecondaryConstants.secondary01
                    )
                    // The callback is turned into a suspension. onSuccess resumes with result.obj,
                    // and onFail resumes with the exception, which is thrown here and caught
                    // below.
                    val data = suspendCancellableCoroutine<Any?> { cont ->
                        val httpRequest = HttpRequest(lifecycleOwner)
                        httpRequest.api(param)
                        httpRequest.request(object : HttpCallback<HttpDataBean<Any>>() {
                            override fun onFail(e: ApiException) {
                                cont.resumeWithException(e)
                            }

                            override fun onHttpEnd(call: ApiProvider) {}

                            override fun onHttpStart(call: ApiProvider) {}

                            override fun onHttpSuccess(result: Any?, cache: Boolean) {
                                // The raw result is cast and passed to onSuccess, so both success
                                // callbacks resume the continuation the same way.
                                onHttpSuccess(result as HttpDataBean<Any>?)
                            }

                            override fun onSuccess(result: HttpDataBean<Any>?) {
                                // A null result is turned into an ApiException, so it is retried
                                // like a failed request.
                                if (result != null) {
                                    cont.resume(result.obj, NoOpThrowableHandler)
                                    return
                                }
                                cont.resumeWithException(
                                    ApiException(
                                        StringDecoder.decode("", ""),
                                        StringDecoder.decode("", "")
                                    )
                                )
                            }
                        })
                    }

                    // The data is saved before navigation, so it is stored by the time
                    // NavigateToNext is posted.
                    UserSession.saveInitData(GsonUtils.toJson(data))
                    postSideEffect(SplashEffect.NavigateToNext(""))
                    return@intent
                } catch (e: ApiException) {
                    // After a failure, the loop waits 2000 ms before the next attempt.
                    delay(2000)
                }
            }
        }
}
