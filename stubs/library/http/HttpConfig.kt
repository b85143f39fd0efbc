/*
 * Stand-in for the request library (not served by any registry): the configuration that every HttpRequest uses,
 * set up once by the application as HttpConfig.instance.
 */
package http

import app.api.NetworkInterceptor
import dispatch.ParallelDispatcherFactory
import logging.RequestLogger
import okhttp3.OkHttpClient
import threads.ThreadMode

class HttpConfig {
    var threadMode: ThreadMode = ThreadMode.MAIN
    var logEnabled: Boolean = false
    var logTag: String = ""
    var retryTime: Long = 0L
    var client: OkHttpClient? = null
    var params: HashMap<String, Any> = HashMap()
    var headers: HashMap<String, String> = HashMap()
    var server: RequestServer? = null
    var handler: RequestHandler? = null
    var interceptor: NetworkInterceptor? = null
    var dispatcherFactory: ParallelDispatcherFactory? = null
    var logger: RequestLogger? = null

    companion object {
        @JvmStatic
        var instance: HttpConfig? = null
    }
}
