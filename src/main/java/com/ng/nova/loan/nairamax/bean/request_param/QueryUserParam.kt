/*
 * Queries user data for the given page, held as a string, at queryUserApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

class QueryUserParam(val page: String) : ApiProvider {
    override fun getApi(): String {
        return SecondaryConstants.queryUserApi
    }
}
