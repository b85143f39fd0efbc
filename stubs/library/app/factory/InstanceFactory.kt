/*
 * Stand-in for a library's instance factory, used only by the copy app/ui/adapter/FocusChangeListener.kt:
 * makes one instance.
 */
package app.factory

interface InstanceFactory {
    fun create(): Any
}
