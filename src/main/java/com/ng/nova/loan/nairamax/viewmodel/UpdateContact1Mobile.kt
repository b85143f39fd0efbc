package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax as e_2

suspend fun e_2<ContactInformationViewModel.ContactState, ContactInformationViewModel.ContactEffect>.updateContact1Mobile(mobile: String) {
    reduce { state.copy(contact1 = state.contact1.copy(mobile = mobile)) }
}
