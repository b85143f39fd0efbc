/*
 * Wraps a single orderId, empty by default, and getApi returns a fixed constant.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
{
  "orderId": "457768157441498288"
}
 */
class BillDetailParam(
    val orderId: String = ""
) : ApiProvider {
    override fun getApi(): String = SecondaryConstants.secondary26
}
