/*
 * Carries a failure's code, user-facing message and separate reporting message.
 */
package com.ng.nova.loan.nairamax.net

class ApiException(
    val code: String?,
    override val message: String?,
    val reportMsg: String? = null,
) : RuntimeException(message)
