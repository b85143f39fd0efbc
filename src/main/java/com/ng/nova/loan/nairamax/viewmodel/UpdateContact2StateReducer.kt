package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.IntentContext

// Replaces contact 2's name and mobile, keeping the rest of the state as it is.
class UpdateContact2StateReducer(
    private val name: String,
    private val mobile: String
) : (IntentContext<ContactInformationViewModel.ContactState>) -> ContactInformationViewModel.ContactState {
    override fun invoke(c: IntentContext<ContactInformationViewModel.ContactState>): ContactInformationViewModel.ContactState = c.state.copy(
        contact2 = c.state.contact2.copy(
            fullName = name,
            mobile = mobile
        )
    )

}
