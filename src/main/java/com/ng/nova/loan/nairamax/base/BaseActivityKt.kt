package com.ng.nova.loan.nairamax.base

import android.view.View
import android.view.ViewGroup

fun View.findViewAt(x: Int, y: Int): View? {
    val location = IntArray(2)
    getLocationOnScreen(location)
    val xOffset = x - location[0]
    val yOffset = y - location[1]
    if (xOffset < 0 || yOffset < 0 || xOffset > width || yOffset > height) {
        return null
    }
    if (this is ViewGroup) {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            val view = child.findViewAt(x, y)
            if (view != null) {
                return view
            }
        }
    }
    return this
}

/** The screen's page, for the callers that ask for it as `getCurrentPage()` (the property is [BaseActivity.currentPage]). */
fun BaseActivity<*, *, *, *>.getCurrentPage(): com.ng.nova.loan.nairamax.report.Page = currentPage
