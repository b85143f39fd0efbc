/*
 * Posts ProductEffect.NavigateToFeedback from an intent whose effects are UiEffects, without
 * changing state.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel.ProductEffect
import org.orbitmvi.orbit.syntax.Syntax
import com.ng.nova.loan.nairamax.base.UiEffect

/**
 * 跳转 APP反馈页面
 */
// 功能：触发【Feedback】场景对应的反馈入口或跳转事件。
internal suspend fun Syntax<*, UiEffect>.navigateToFeedback() {
    postSideEffect(ProductEffect.NavigateToFeedback)
}
