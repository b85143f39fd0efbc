/*
 * Holds the fields for an account cancellation request and always routes it to cancelAccountApi;
 * cancelReason may stay null.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

data class CancelAccountParam(
    val mobile: String,
    val code: String,
    val cancelCode: String,
    val cancelReason: String? = null
) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.cancelAccountApi
    }
}
