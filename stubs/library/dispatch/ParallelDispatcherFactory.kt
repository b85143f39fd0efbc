/*
 * Stand-in for the request library (not served by any registry): makes the OkHttp dispatcher that runs the
 * requests, at most maxRequests at a time.
 */
package dispatch

import okhttp3.Dispatcher

class ParallelDispatcherFactory(private val maxRequests: Int) {
    fun create(): Dispatcher = Dispatcher().also {
        it.maxRequests = maxRequests
        it.maxRequestsPerHost = maxRequests
    }
}
