/*
 * Stand-in for a library's value holder, used only by the copy app/ui/adapter/FocusChangeListener.kt:
 * three values and flags.
 */
package app.common

class ValueHolder(val first: Any?, val second: Any?, val third: Any?, val flags: Int)
