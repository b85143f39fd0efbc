package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces only the work address in the current work state.
internal class WorkInformationViewModelWorkAddressReducer(
    private val workAddress: String
) : (IntentContext<WorkInformationViewModel.WorkState>) -> WorkInformationViewModel.WorkState {
    override fun invoke(context: IntentContext<WorkInformationViewModel.WorkState>): WorkInformationViewModel.WorkState =
        context.state.copy(workAddress = workAddress)
}
