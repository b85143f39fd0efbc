/*
 * Stand-in for the request library EasyHttp (not served by any registry): HttpException, the base of the
 * exceptions that a request fails with, as the app reaches it.
 */
package com.hjq.http.exception

open class HttpException(message: String?) : Exception(message)
