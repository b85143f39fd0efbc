/*
 * Pairs a non-null product list with two nullable string flags.
 */
package com.ng.nova.loan.nairamax.bean

data class ProductMultiResponseBean(
    val productList: List<ProductInfoBean>,
    val processFlag: String?,
    val isProductDefaultSelected: String?
)
