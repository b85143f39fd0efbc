/*
 * Holds the parameters for applying to a product. Only bankAccountId is required, and the
 * ApplyInfoBean list, productId and applyAmount default to null.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants
import com.ng.nova.loan.nairamax.bean.ApplyInfoBean

/**
{
"bankAccountId": "bank_aitwowwuyt3eyrkb",
"applyInfoArray": [
{
"item": "account_record",
"value": "acaifaejup7k9zf5",
"password":""
}
],
"productId": "458801834547109280",
"applyAmount": "50000.00"
}
 */
data class ApplyProductParam(val bankAccountId: String,
                             val applyInfoArray: List<ApplyInfoBean>? = null,
                             val productId: String? = null,
                             val applyAmount: String? = null) : ApiProvider {
    /**
     * The path comes from a shared constant, never from any field value.
     */
    override fun getApi(): String = SecondaryConstants.secondary14
}
