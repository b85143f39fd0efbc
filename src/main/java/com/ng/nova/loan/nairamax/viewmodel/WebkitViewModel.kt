/*
 * Keeps the web page's URL, title, loading flag and back-navigation flag as one immutable state
 * that each setter replaces through copy inside reduce, and reports page completion or failure as
 * one-off side effects.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect

/**
 * Web 视图 ViewModel
 *
 * 职责：
 * 1. 管理 Web 视图状态（URL、标题、加载状态等）
 * 2. 处理 Web 页面加载事件
 * 3. 管理 WebView 导航
 */
class WebkitViewModel : BaseUiMviViewModel<WebkitViewModel.WebkitState>(WebkitState()) {

    /**
     * Web 视图 UI 状态
     */
    data class WebkitState(
        val url: String = "",
        val title: String = "",
        val isLoading: Boolean = false,
        val canGoBack: Boolean = false
    )

    /**
     * Web 视图 UI 事件
     */
    sealed class WebkitEffect : UiEffect {
        /**
         * Carries the same URL and title that onPageFinished writes into state.
         */
        data class PageFinished(val url: String, val title: String) : WebkitEffect()
        /**
         * Carries only the error text, which is never stored in state.
         */
        data class PageError(val error: String) : WebkitEffect()
    }

    /**
     * 设置 URL
     */
    fun setUrl(url: String) = intent {
        // A new URL also sets loading to true, and it stays true until onPageFinished, onPageError
        // or setLoading(false) clears it.
        intent { reduce { state.copy(url = url, isLoading = true) } }
    }

    /**
     * 设置标题
     */
    fun setTitle(title: String) = intent {
        intent { reduce { state.copy(title = title) } }
    }

    /**
     * 设置加载状态
     */
    fun setLoading(loading: Boolean) = intent {
        intent { reduce { state.copy(isLoading = loading) } }
    }

    /**
     * 设置可返回状态
     */
    fun setCanGoBack(canGoBack: Boolean) = intent {
        intent { reduce { state.copy(canGoBack = canGoBack) } }
    }

    /**
     * 页面加载完成
     */
    fun onPageFinished(url: String, title: String) = intent {
        intent { reduce { state.copy(url = url, title = title, isLoading = false) } }
        postSideEffect(WebkitEffect.PageFinished(url, title))
    }

    /**
     * 页面加载错误
     */
    fun onPageError(error: String) = intent {
        // Only loading is cleared, so URL, title and canGoBack keep their last values.
        intent { reduce { state.copy(isLoading = false) } }
        postSideEffect(WebkitEffect.PageError(error))
    }
}
