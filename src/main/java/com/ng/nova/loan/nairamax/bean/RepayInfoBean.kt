/*
 * Carries one order's repayment breakdown, with money amounts as nullable strings and day counts
 * as nullable Ints, and is Serializable so the whole record can go through Java object
 * serialization.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

data class RepayInfoBean(
    val totalAmount: String?,//总还款金额
    val originalTotalAmount: String?,
    val realRepayAmount: String?,//实际还款金额
    val amount: String?,//本金
    val interest: String?,
    val repayProcessFee: String?,//代还费
    val loanProcessFee: String?,
    val overdueAmount: String?,//逾期费
    val overdueDay: Int?,
    val repayTime: String?,//还款时间
    val repayDays: Int?,//天数
    val orderId: String?,
    val userId: String?,
    val productId: String?,
    val deductionFlag: String?
) : Serializable
