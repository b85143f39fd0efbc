/*
 * Holds the parameters for adding a bank card. Only cardType and productIdArray must be given, and
 * every account, bank and name field defaults to null so callers can leave it out.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
 {
"cardType": "BVN",
"bankAccount": "1234567890",
"productIdArray":[1,2,3],
"bankCode": "058",
"bankName": "GTBank",
"firstName": "<first name>",
"middleName": "",
"lastName": "<last name>"
}
 */
data class AddBankCardParam(val cardType: String,
                            val productIdArray: List<String>,
                            val bankAccount: String? = null,
                            val bankCode: String? = null,
                            val bankName: String? = null,
                            val firstName: String? = null,
                            val middleName: String? = null,
                            val lastName: String? = null,) : ApiProvider {
    /**
     * Returns a fixed constant, so every instance targets the same path whatever its field values.
     */
    override fun getApi(): String = SecondaryConstants.secondary15
}
