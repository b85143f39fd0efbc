/*
 * Sends a single mobile number to userCancelStateApi; nothing else goes in the request.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

data class UserCancelStateParam(
    val mobile: String,
) : ApiProvider {
    override fun getApi() = SecondaryConstants.userCancelStateApi
}
