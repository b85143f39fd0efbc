/*
 * Stand-in for the request library (not served by any registry): turns a reply into the listener's result,
 * or into the exception the listener fails with.
 */
package http

import app.api.ApiProvider
import java.lang.reflect.Type
import okhttp3.Response

interface RequestHandler {
    /** The reply's body as [type]; throws when the reply is a failure. */
    @Throws(Exception::class)
    fun requestSuccess(api: ApiProvider, response: Response, type: Type): Any?

    /** The exception that a failed call ends with. */
    fun requestFail(api: ApiProvider, e: Throwable): Throwable
}
