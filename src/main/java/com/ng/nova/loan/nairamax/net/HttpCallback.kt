package com.ng.nova.loan.nairamax.net

import transport.HttpCall
import app.util.StringDecoder

abstract class HttpCallback<T> : e5.a_2<T> {

    abstract fun onSuccess(data: T)

    open fun onFail(e: ApiException) {}

    // Every failure is turned into an ApiException before it reaches onFail
    final override fun onHttpFail(e: Throwable) {
        when (e) {
            is ApiException -> {
                onFail(e)
            }

            is HttpException -> {
                try {
                    onFail(
                        ApiException(
                            e.data?.code,
                            e.data?.msg,
                            e.data?.msg
                        )
                    )
                } catch (ex: Exception) {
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

    override fun onHttpStart(provider: HttpCall) {

    }

    override fun onHttpEnd(provider: HttpCall) {

    }

    override fun onHttpSuccess(t: T) {
        onSuccess(t)
    }
    override fun onHttpSuccess(result: T, flag: Boolean) {
        onHttpSuccess(result)
    }
}
