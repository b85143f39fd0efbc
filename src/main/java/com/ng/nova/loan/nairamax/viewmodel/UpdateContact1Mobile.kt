package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.e_2

suspend fun e_2<ContactInformationViewModel.ContactState, ContactInformationViewModel.ContactEffect>.updateContact1Mobile(mobile: String) {
    c { a.copy(contact1 = a.contact1.copy(mobile = mobile)) }
}
