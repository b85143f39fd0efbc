/*
 * Stand-in for the request library (not served by any registry): the thread a request's listener is called on.
 */
package threads

enum class ThreadMode {
    /** The main (UI) thread. */
    MAIN,
}
