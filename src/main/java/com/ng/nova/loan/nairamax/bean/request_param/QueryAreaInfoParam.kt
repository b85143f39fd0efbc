/*
 * Area lookup request by level and country area code, with parentCode empty by default, always
 * sent to queryAreaInfoApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

data class QueryAreaInfoParam(
    val level: String,
    val countryAreaCode: String,
    val parentCode: String = ""
) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.queryAreaInfoApi
    }
}
