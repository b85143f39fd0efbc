/*
 * Bank card record with nullable fields; only isDef can be reassigned.
 */
package com.ng.nova.loan.nairamax.bean

data class BankDataBean(
    val id: String?,
    var isDef: String?,
    val bankName: String?,
    val cardNo: String?,
    val cardType: String?,
)
