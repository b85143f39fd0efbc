/*
 * Carries a loan application's details as one Serializable data class, so an instance and its
 * field values can pass through Java serialization.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

/**
 * Every field may be null except principal, which is a non-null String; periods is the only Int
 * field.
 */
data class ApplyDetailBean(
    val amount: String?,
    val days: String?,
    val repayAmount: String?,
    val interest: String?,
    val interestRate: String?,
    val processingFee: String?,
    val loanProcessingFee: String?,
    val repayProcessingFee: String?,
    val realAmount: String?,
    val receiveAmount: String?,
    val repayTime: String?,
    val loanAgreement: String?,
    val screenTime: String?,
    val customField1Desc: String?,
    val customField1Val: String?,
    val customField2Desc: String?,
    val customField2Val: String?,
    val productName: String?,
    val cmFlag: String?,
    val periods: Int?,
    val emi: String?,
    val principal: String,
    val repayDate: String?,
    val couponName: String?,
    val repayProcessingFeeOri: String?,
    val repayAmountOri: String?,
    val iconUrl: String?
) : Serializable {

}
