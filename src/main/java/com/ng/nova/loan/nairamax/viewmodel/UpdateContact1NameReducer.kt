/*
 * Reducer callable on an Orbit IntentContext: it returns a copy of the ContactState whose contact1
 * has fullName set to the given name, with everything else unchanged.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

class UpdateContact1NameReducer(
    private val name: String
) : (IntentContext<ContactInformationViewModel.ContactState>) -> ContactInformationViewModel.ContactState {
    override fun invoke(context: IntentContext<ContactInformationViewModel.ContactState>): ContactInformationViewModel.ContactState {
        val currentState = context.state
        return currentState.copy(contact1 = currentState.contact1.copy(fullName = name))
    }
}
