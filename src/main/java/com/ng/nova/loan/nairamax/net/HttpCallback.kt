/*
 * Adapts the HTTP library's listener into a simpler callback. Successes flow through onHttpSuccess
 * to onSuccess, and every failure ends in onFail as an ApiException. Subclasses must implement
 * onSuccess, while onFail does nothing unless overridden.
 */
package com.ng.nova.loan.nairamax.net

import app.util.StringDecoder
import com.hjq.http.listener.OnHttpListener

abstract class HttpCallback<T> : OnHttpListener<T> {

    abstract fun onSuccess(data: T?)

    open fun onFail(e: ApiException) {}

    // Every failure is turned into an ApiException before it reaches onFail
    final override fun onHttpFail(e: Throwable) {
        when (e) {
            is ApiException -> {
                onFail(e)
            }

            is HttpException -> {
                // Code and message come from the parsed body when the HttpException carries one;
                // otherwise both are null.
                try {
                    onFail(
                        ApiException(
                            e.data?.code,
                            e.data?.msg,
                            e.data?.msg
                        )
                    )
                } catch (ex: Exception) {
                    // Reached if building or delivering the first exception throws, including a
                    // throw from onFail itself. It then calls onFail again with decoded constants
                    // and the cause's message.
                    onFail(
                        ApiException(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            e.cause?.message ?: StringDecoder.decode("", ""),
                        ),
                    )
                }
            }

            else -> {
                onFail(
                    ApiException(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        e.cause?.message ?: StringDecoder.decode("", ""),
                    ),
                )
            }
        }
    }

    override fun onHttpSuccess(t: T?) {
        onSuccess(t)
    }
    @Suppress("UNCHECKED_CAST")
    override fun onHttpSuccess(result: Any?, flag: Boolean) {
        // The flag is ignored; the result is cast to T and handled exactly like the
        // single-argument overload.
        onHttpSuccess(result as T)
    }
}
