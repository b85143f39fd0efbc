/*
 * Stand-in for the request library (not served by any registry): the listener that a request reports to,
 * as the app reaches it. HttpRequest calls onHttpStart, then onHttpSuccess or onHttpFail, then onHttpEnd,
 * all on the main thread.
 */
package e5

import transport.HttpCall

interface a_2<T> {
    fun onHttpStart(call: HttpCall)

    fun onHttpSuccess(result: T)

    fun onHttpSuccess(result: T, cache: Boolean)

    fun onHttpFail(e: Throwable)

    fun onHttpEnd(call: HttpCall)
}
