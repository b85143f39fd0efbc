package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext as c_2

class UpdateContact1NameReducer(
    private val name: String
) : (c_2<ContactInformationViewModel.ContactState>) -> ContactInformationViewModel.ContactState {
    override fun invoke(context: c_2<ContactInformationViewModel.ContactState>): ContactInformationViewModel.ContactState {
        val currentState = context.state
        return currentState.copy(contact1 = currentState.contact1.copy(fullName = name))
    }
}
