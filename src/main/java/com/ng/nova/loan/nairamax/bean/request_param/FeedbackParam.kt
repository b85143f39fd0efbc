/*
 * Feedback request with a required type and an optional opinion and contact detail, always sent to
 * feedbackApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

data class FeedbackParam(
    val type: String,
    val opinion: String? = null,
    val contactInformation: String? = null
) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.feedbackApi
    }
}
