/*
 * Turns one HTTP request into a suspended coroutine. A non-null response resumes the continuation
 * with its obj payload. A null response, or any failure, resumes it with an ApiException instead.
 */
package com.ng.nova.loan.nairamax.net

import app.api.ApiProvider
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import kotlinx.coroutines.CancellableContinuation
import app.util.StringDecoder
import kotlin.coroutines.resumeWithException

class AwaitCallback (private val cont: CancellableContinuation<Any?>) :
    HttpCallback<HttpDataBean<Any>?>() {
    override fun onSuccess(data: HttpDataBean<Any>?) {
        if (data != null) {
            // If the coroutine was already cancelled, the no-op handler lets the payload be
            // dropped.
            cont.resume(data.obj, NoOpThrowableHandler)
        }else{
            cont.resumeWithException(
                ApiException(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                )
            )
        }
    }
    override fun onFail(e: ApiException) {
        cont.resumeWithException(e)
    }

    override fun onHttpStart(provider: ApiProvider) {

    }

    override fun onHttpEnd(provider: ApiProvider) {

    }

}
