package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces only the work address detail in the current work state.
internal class WorkInformationViewModelWorkAddressDetailReducer(
    private val workAddressDetail: String
) : (IntentContext<WorkInformationViewModel.WorkState>) -> WorkInformationViewModel.WorkState {
    override fun invoke(context: IntentContext<WorkInformationViewModel.WorkState>): WorkInformationViewModel.WorkState =
        context.state.copy(workAddressDetail = workAddressDetail)
}
