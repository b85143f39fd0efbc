/*
 * Carries a list of product ids, which may hold nulls, for a bank card change request sent to
 * changeBankCardApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

data class ChangeBankCardParam(
    val productIdArray: List<String?>,
    val id: String? = null
) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.changeBankCardApi
    }
}
