/*
 * Holds order and product ids, which default to empty strings, plus a confirmation result and
 * amount that stay null unless a caller sets them.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
 {
  "orderId": "457768157441498288",
   "productId": "458801834547109280",
   "confirmResult": "0",
   "confirmAmount": ""
 }
 */
class AmountIncrementParam(
    val orderId: String = "",
    val productId: String = "",
    val confirmResult: String? = null,
    val confirmAmount: String? = null
) : ApiProvider {
    override fun getApi(): String = SecondaryConstants.secondary18
}
