/*
 * Coupon record whose three status checks each compare status, ignoring letter case, against a
 * string from StringDecoder.decode.
 */
package com.ng.nova.loan.nairamax.bean

import app.util.StringDecoder

/**
 * All fields are nullable vals, so status is fixed once the coupon is built.
 */
data class CouponBean(
    val name: String?,
    val value: String?,
    val type: String?,
    val validTime: String?,
    val status: String?,
    val productId: String?,
    val productName: String?,
) {
    fun isUsed(): Boolean {
        return status.equals(StringDecoder.decode("", ""), ignoreCase = true)
    }

    fun isExpired(): Boolean {
        return status.equals(StringDecoder.decode("", ""), ignoreCase = true)
    }

    fun isAvailable(): Boolean {
        return status.equals(StringDecoder.decode("", ""), ignoreCase = true)
    }
}
