/*
 * Login request with mobile and code, whose path sits in apiPath, tagged ExcludeField, which
 * defaults to loginApi unless a caller passes another.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import annotations.ExcludeField
import app.api.ApiProvider
import app.constants.SecondaryConstants

data class LoginParam(
    val mobile: String,
    val code: String,
    @field:ExcludeField
    private val apiPath: String = SecondaryConstants.loginApi
) : ApiProvider {
    override fun getApi() = apiPath

    /** The login with the one-time code [otp]. */
    constructor(mobile: String, otp: String) : this(mobile, code = otp)
}
