/*
 * Wraps a nullable code, message and typed payload; both flags classify the code against values in
 * Constants.
 */
package com.ng.nova.loan.nairamax.bean

import app.constants.Constants

data class HttpDataBean<T>(
    val code: String?,
    val msg: String?,
    val obj: T?
) {
    val isSuccess: Boolean
        get() = code == Constants.SUCCESS_CODE

    val isTokenInvalidation: Boolean
        get() = code in Constants.TOKEN_INVALID_CODES
}
