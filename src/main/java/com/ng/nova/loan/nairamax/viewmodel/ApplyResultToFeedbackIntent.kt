/*
 * Posts NavigateToFeedback as a one-off side effect and leaves the screen state unchanged.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal class ApplyResultToFeedbackIntent {
    suspend fun invoke(block: Syntax<ApplyResultViewModel.ApplyResultState, ApplyResultViewModel.ApplyResultEffect>) {
        block.postSideEffect(ApplyResultViewModel.ApplyResultEffect.NavigateToFeedback)
    }
}
