package com.ng.nova.loan.nairamax.base

/**
 * One-shot UI effects: a toast message, or a loading indicator toggle with optional text.
 */
interface UiEffect {
    data class Toast(val text: String) : UiEffect
    data class Loading(val show: Boolean, val text: String? = null) : UiEffect
}
