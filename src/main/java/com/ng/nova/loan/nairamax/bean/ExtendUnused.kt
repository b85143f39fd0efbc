/*
 * Pairs an amount with a date, both kept as nullable strings.
 */
package com.ng.nova.loan.nairamax.bean

import java.io.Serializable

data class ExtendUnused(
    val amount: String? = null,
    val date: String? = null,
): Serializable
