package com.ng.nova.loan.nairamax.ui

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.ng.nova.loan.nairamax.base.BaseActivity

/**
 * The padding step of a screen without a setTopPadding of its own, as the decompiled ActivityFactorySupplier runs it
 * (that screen's `applyTopPadding`): what BaseActivity does for such a screen, the root padded by the system bars
 * with its bottom kept clear of the keyboard.
 */
internal fun applyDefaultPadding(activity: BaseActivity<*, *, *, *>): Any {
    ViewCompat.setOnApplyWindowInsetsListener(activity.binding.root) { view, insets ->
        val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        view.setPadding(
            systemBarInsets.left,
            systemBarInsets.top,
            systemBarInsets.right,
            maxOf(systemBarInsets.bottom, imeInsets.bottom)
        )
        insets
    }
    return Unit
}
