/*
 * Stand-in for the request library (not served by any registry): one request under way, handed to the
 * listener's onHttpStart and onHttpEnd.
 */
package transport

import okhttp3.Call

class HttpCall internal constructor(internal val call: Call)
