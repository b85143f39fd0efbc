/*
 * Stand-in for the request library (not served by any registry): where requests go. HttpRequest posts to
 * getHost() followed by the param's getApi().
 */
package http

interface RequestServer {
    fun getHost(): String
}
