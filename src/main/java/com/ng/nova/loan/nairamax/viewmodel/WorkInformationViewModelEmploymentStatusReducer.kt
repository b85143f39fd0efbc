package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces only the employment status in the current work state.
internal class WorkInformationViewModelEmploymentStatusReducer(
    private val employmentStatus: String
) : (IntentContext<WorkInformationViewModel.WorkState>) -> WorkInformationViewModel.WorkState {
    override fun invoke(context: IntentContext<WorkInformationViewModel.WorkState>): WorkInformationViewModel.WorkState =
        context.state.copy(employmentStatus = employmentStatus)
}
