/*
 * Handles the bank list response for AccountListViewModel. A successful result is reduced into the
 * model's state through BankListReducer, and a failure is shown as a toast through the same model.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import app.util.StringDecoder

class BankListCallback(
    private val model: AccountListViewModel,
    model1: AccountListViewModel,
) : HttpCallback<HttpDataBean<List<BankDataBean>>>() {
    override fun onHttpStart(apiProvider: ApiProvider?) {
    }

    override fun onHttpEnd(apiProvider: ApiProvider?) {
    }

    override fun onHttpSuccess(t: Any?, notify: Boolean) {
        // The untyped result is cast to the bank list wrapper and passed to the typed overload.
        onHttpSuccess(t as HttpDataBean<List<BankDataBean>>)
    }

    override fun onSuccess(result: HttpDataBean<List<BankDataBean>>?) {
        // A null response or a null obj leaves the state unchanged, so the previous list stays in
        // place.
        result?.obj?.also { banks ->
            model.intent(registerIdling = true) {
                reduce(
                    BankListReducer(
                        banks
                    )
                )
            }

        }
    }

    override fun onFail(e: ApiException) {
        super.onFail(e)
        // super.onFail runs first. The decoded fallback text is shown only when the exception has
        // no message.
        model.toast(e.message ?: StringDecoder.decode("", ""))
    }

}
