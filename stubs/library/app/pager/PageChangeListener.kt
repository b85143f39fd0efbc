/*
 * Stand-in for a pager's page change callback, used only by the copy
 * app/ui/adapter/FocusChangeListener.kt.
 */
package app.pager

interface PageChangeListener {
    fun onPageSelected(position: Int)

    fun onPageScrolled(position: Int, positionOffset: Float)
}
