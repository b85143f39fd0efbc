package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces only the work time in the current work state.
internal class WorkInformationViewModelWorkTimeReducer(
    private val workTime: String
) : (IntentContext<WorkInformationViewModel.WorkState>) -> WorkInformationViewModel.WorkState {
    override fun invoke(context: IntentContext<WorkInformationViewModel.WorkState>): WorkInformationViewModel.WorkState =
        context.state.copy(workTime = workTime)
}
