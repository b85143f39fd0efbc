package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces only the monthly salary in the current work state.
internal class WorkInformationViewModelMonthlySalaryReducer(
    private val monthlySalary: String
) : (IntentContext<WorkInformationViewModel.WorkState>) -> WorkInformationViewModel.WorkState {
    override fun invoke(context: IntentContext<WorkInformationViewModel.WorkState>): WorkInformationViewModel.WorkState =
        context.state.copy(monthlySalary = monthlySalary)
}
