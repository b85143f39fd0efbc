/*
 * Extends the library's HttpException with the raw OkHttp response and an optionally parsed body.
 */
package com.ng.nova.loan.nairamax.net

import com.ng.nova.loan.nairamax.bean.HttpDataBean
import okhttp3.Response

class HttpException(
    message: String?, val response: Response, val data: HttpDataBean<*>? = null
) : com.hjq.http.exception.HttpException(message)
