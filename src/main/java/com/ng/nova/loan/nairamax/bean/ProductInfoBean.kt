/*
 * Holds one product's data with its application, bank card, repayment and agreement details,
 * mostly as nullable strings.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

/**
 * Java serialization of this bean needs ApplyDetailBean and RepayInfoBean to be Serializable too;
 * five fields are var and can change after creation.
 */
data class ProductInfoBean(
    val nextPage: String?,
    var productId: String?,
    val productName: String?,
    val iconUrl: String?,
    val isApply: String?,
    val isLoan: String?,
    val listAmount: String?,
    val bankName: String?,
    val bankAccountNoShort: String?,
    val cardType: String?,
    val periods: String?,
    val waitDays: String?,
    val applyBaseAmount: String?,
    val orderId: String?,
    val approvedAmount: String?,
    val applyAmount: String?,
    val availableCredits: String?,
    val applyTime: String?,
    val days: Int?,
    var loanApplyDetail: ApplyDetailBean?,
    val repayInfo: RepayInfoBean?,
    val loanAgreement: String?,
    var result: String?,
    var errorMessage: String?,
    var isSelect: Boolean
) : Serializable
