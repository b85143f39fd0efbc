/*
 * Repayment trial request for a product, order and amount, all held as strings that default to
 * empty, sent to repaymentTrialApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

class RepaymentTrialParam(
    val productId: String = "",
    val orderId: String = "",
    val amount: String = ""
) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.repaymentTrialApi
    }
}
