/*
 * Holds deferral figures for an order, together with ExtendUnused entries. Every field is a
 * nullable String defaulting to null, so amounts and dates stay unparsed and any of them may be
 * absent.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

/**
 * Implements Serializable, as ExtendUnused does, so the nested entries can be written along with
 * it.
 */
data class ExtendInfoBean(
    val totalAmount: String? = null,
    val deferPartFee: String? = null,
    val deferInterest: String? = null,
    val repayProFee: String? = null,
    val deferRepayTime: String? = null,
    val deferOverdueFee: String? = null,
    val deferDeadline: String? = null,
    val repayTime: String? = null,
    val deferDays: String? = null,
    val orderId: String? = null,
    val callbackUrl: String? = null,
    val userId: String? = null,
    val productId: String? = null,
    val deferFee: String? = null,
    val deferNextPayAmount: String? = null,
    val deferWalletAmount: String? = null,
    val deferUnusedArray: List<ExtendUnused>? = null,
): Serializable
