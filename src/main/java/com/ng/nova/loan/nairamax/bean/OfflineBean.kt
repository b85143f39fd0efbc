/*
 * Holds one bank account's bank name, holder name and number.
 */
package com.ng.nova.loan.nairamax.bean

data class OfflineBean(
    val bankName: String,
    val accountName: String,
    val accountNumber: String
)
