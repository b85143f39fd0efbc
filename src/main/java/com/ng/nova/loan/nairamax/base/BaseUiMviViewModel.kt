/*
 * Adds loading and toast helpers to the MVI base; each one posts a UiEffect side effect for the
 * view to render.
 */
package com.ng.nova.loan.nairamax.base

abstract class BaseUiMviViewModel<S : Any>(
    initialState: S,
) : BaseMviViewModel<S, UiEffect>(initialState) {

    fun showLoading(text: String? = null) {
        sendEffect(UiEffect.Loading(show = true, text = text))
    }

    fun hideLoading() {
        sendEffect(UiEffect.Loading(show = false))
    }

    fun toast(text: String) {
        sendEffect(UiEffect.Toast(text))
    }
}
