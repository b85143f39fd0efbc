/*
 * Request with no fields of its own, whose path is whatever the caller passes as apiParam.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import annotations.ExcludeField
import app.api.ApiProvider

class EmptyParam(
    @field:ExcludeField
    val apiParam: String
) : ApiProvider {
    override fun getApi() = apiParam
}
