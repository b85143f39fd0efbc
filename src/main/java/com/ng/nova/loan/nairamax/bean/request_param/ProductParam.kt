/*
 * Product request whose path depends on type: getApi compares type with a string from
 * StringDecoder and picks productByTypeApi on a match, otherwise productApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import annotations.ExcludeField
import app.api.ApiProvider
import app.constants.SecondaryConstants
import app.util.StringDecoder

class ProductParam : ApiProvider {
    var productIdArray: List<String?>? = null

    @field:ExcludeField
    var type: String? = null

    // The API path depends on the product type
    override fun getApi(): String {
        if (StringDecoder.decode("", "") == type) {
            return SecondaryConstants.productByTypeApi
        }
        return SecondaryConstants.productApi
    }
}
