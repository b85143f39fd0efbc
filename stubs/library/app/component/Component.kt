/*
 * Stand-in for a library's component type, used only by the copy app/ui/adapter/FocusChangeListener.kt,
 * which hands four of them to a ComponentService.
 */
package app.component

interface Component
