/*
 * Holds one serializable snapshot of an application's progress: nullable per-step status strings,
 * the next page, product data, flags and an available coupon count.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

data class ProcessBean(
    val basic: String?,
    val work: String?,
    val contact: String?,
    val bvn: String?,
    val identify: String?,
    val questionnaire: String?,
    val face: String?,
    val nextPage: String?,
    val productList: List<ProductInfoBean>?,
    val productInfo: ProductInfoBean?,
    val contactFlag: String?,
    val processFlag: String?,
    val isSupportWallet: String?,
    val availableCouponSize: Int?,
) : Serializable
