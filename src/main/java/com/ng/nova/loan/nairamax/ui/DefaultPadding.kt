package com.ng.nova.loan.nairamax.ui

import android.view.View
import androidx.core.view.WindowInsetsCompat

// The root's insets listeners that several screens share: their padding steps set them, and the
// WindowInsetsRouter calls them.

/** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
internal fun padSidesAboveKeyboard(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
    view.setPadding(systemBars.left, 0, systemBars.right, maxOf(systemBars.bottom, ime.bottom))
    return insets
}

/** The root takes the side and bottom system bars; the top stays 0. */
internal fun padSidesAndBottom(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
    return insets
}

/** The title bar takes the top system bar. */
internal fun padTop(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
    view.setPadding(0, systemBars.top, 0, 0)
    return insets
}
