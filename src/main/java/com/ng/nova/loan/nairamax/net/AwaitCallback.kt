package com.ng.nova.loan.nairamax.net

import com.ng.nova.loan.nairamax.bean.HttpDataBean
import kotlinx.coroutines.CancellableContinuation
import strings.StringDecoder
import kotlin.coroutines.resumeWithException

class AwaitCallback (private val cont: CancellableContinuation<Any?>) :
    HttpCallback<HttpDataBean<Any>?>() {
    override fun onSuccess(data: HttpDataBean<Any>?) {
        if (data != null) {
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

    override fun onHttpStart(provider: a5.b_2) {

    }

    override fun onHttpEnd(provider: a5.b_2) {

    }

}
