/*
 * Stand-in for the request library (not served by any registry): logs each request and its reply when
 * HttpConfig's log is enabled.
 */
package logging

import android.util.Log

class RequestLogger {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
