/*
 * Stand-in for the request library (not served by any registry): the base of the exceptions that a request
 * fails with, as the app reaches it.
 */
package c5

open class b_2(message: String?) : Exception(message)
