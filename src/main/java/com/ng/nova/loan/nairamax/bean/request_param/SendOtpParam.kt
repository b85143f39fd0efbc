package com.ng.nova.loan.nairamax.bean.request_param

import app.annotation.IgnoreField
import app.api.ApiProvider
import app.codec.StringDecoder
import app.constants.SecondaryConstants

data class SendOtpParam(
    val mobile: String,
    val smsType: String = StringDecoder.decode("", ""),
    val revokeCancelUser: Boolean? = null,
    @field:IgnoreField
    private val apiPath: String = SecondaryConstants.sendOtpApi,
) : ApiProvider {
    override val api: String
        get() = apiPath
}
