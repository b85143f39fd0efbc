/*
 * Carries a user's survey answers, all as strings, to researchDataApi; only the desired loan term
 * may be null.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
 * 调研数据
 */
data class ResearchDataParam(
    val currentOnlineLoanCount: String,
    val hasInternetLoanHistory: String,
    val desiredCreditLimit: String,
    val currentMaxLoanAmount: String,
    val desiredLoanTerm: String?,
) : ApiProvider {
    override fun getApi() = SecondaryConstants.researchDataApi
}
