package com.ng.nova.loan.nairamax.net

import com.ng.nova.loan.nairamax.bean.HttpDataBean
import okhttp3.Response

class HttpException(
    message: String?, val response: Response, val data: HttpDataBean<*>? = null
) : c5.b_2(message)
