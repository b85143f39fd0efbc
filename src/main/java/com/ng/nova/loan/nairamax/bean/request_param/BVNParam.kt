package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
{
  "bvn": "<bvn>",
  "firstName": "<first name>",
  "middleName": "",
  "lastName": "<last name>"
}
 */
data class BVNParam(val bvn: String, val firstName: String, val middleName: String?, val lastName: String) : ApiProvider {
    override fun getApi(): String = SecondaryConstants.secondary10
}
