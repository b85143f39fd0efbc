/*
 * Stand-in for a library's pair, used only by the copy app/ui/adapter/FocusChangeListener.kt.
 */
package app.holder

class ObjectPair(val first: Any?, val second: Any?)
