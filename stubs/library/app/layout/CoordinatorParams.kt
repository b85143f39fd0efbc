/*
 * Stand-in under the name that the copy app/ui/adapter/FocusChangeListener.kt uses for
 * CoordinatorLayout's layout parameters: CoordinatorLayout.LayoutParams itself.
 */
package app.layout

typealias CoordinatorParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
