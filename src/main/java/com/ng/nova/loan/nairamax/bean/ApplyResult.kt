/*
 * Wraps a non-null list of ProductInfoBean items under resultArray.
 */
package com.ng.nova.loan.nairamax.bean

data class ApplyResult(
    val resultArray: List<ProductInfoBean>
) {

}
