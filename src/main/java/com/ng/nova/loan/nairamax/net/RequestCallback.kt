package com.ng.nova.loan.nairamax.net

import transport.HttpCall
import com.ng.nova.loan.nairamax.bean.HttpDataBean

class RequestCallback(
    private val onRequestSuccess: (Any?) -> Unit,
    private val onError: (fail: ApiException) -> Unit
) : HttpCallback<HttpDataBean<Any>?>() {
    override fun onSuccess(data: HttpDataBean<Any>?) {
        onRequestSuccess(data?.obj)
    }

    override fun onFail(e: ApiException) {
        super.onFail(e)
        onError(e)
    }

    override fun onHttpStart(provider: HttpCall) {

    }

    override fun onHttpEnd(provider: HttpCall) {

    }

}
