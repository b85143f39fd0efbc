/*
 * Carries coupons as two non-null lists, one of invalid and one of valid coupons.
 */
package com.ng.nova.loan.nairamax.bean

data class CouponListResponse(
    val invalidCouponList: List<CouponBean>,
    val validCouponList: List<CouponBean>,
)
