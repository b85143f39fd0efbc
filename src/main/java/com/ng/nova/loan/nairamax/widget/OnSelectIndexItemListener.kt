package com.ng.nova.loan.nairamax.widget

/** Told which index letter of a [WaveSideBar] the user touched. */
fun interface OnSelectIndexItemListener {
    fun onSelectIndexItem(index: String?)
}
