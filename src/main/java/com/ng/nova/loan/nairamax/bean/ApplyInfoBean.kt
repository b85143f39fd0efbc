/*
 * Pairs a requested amount with a product id, both non-null strings.
 */
package com.ng.nova.loan.nairamax.bean

data class ApplyInfoBean(
    val applyAmount: String,
    val productId: String
)
