/*
 * Builds a request that sends an OTP to a mobile number; revokeCancelUser stays null unless a
 * caller sets it.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import annotations.ExcludeField
import app.api.ApiProvider
import app.util.StringDecoder
import app.constants.SecondaryConstants

data class SendOtpParam(
    val mobile: String,
    val smsType: String = StringDecoder.decode("", ""),
    val revokeCancelUser: Boolean? = null,
    @field:ExcludeField
    private val apiPath: String = SecondaryConstants.sendOtpApi,
) : ApiProvider {
    /**
     * Returns apiPath, so a caller may pass another endpoint when building the object; by default
     * it is sendOtpApi.
     */
    override fun getApi() = apiPath

    /** [isCancel] asks the server to revoke the account's cancellation. */
    constructor(mobile: String, isCancel: Boolean?) : this(mobile, revokeCancelUser = isCancel)
}
