/*
 * Offline repayment request naming a product and a user, both required, always sent to
 * repayOfflineApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

class RepayOfflineParam(val productId: String, val userId: String) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.repayOfflineApi
    }
}
