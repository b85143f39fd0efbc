/*
 * Delivers an HTTP result to two lambdas. onRequestSuccess gets the obj payload, or null for a
 * null response, and onError gets each ApiException.
 */
package com.ng.nova.loan.nairamax.net

import app.api.ApiProvider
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

    override fun onHttpStart(provider: ApiProvider) {

    }

    override fun onHttpEnd(provider: ApiProvider) {

    }

}
