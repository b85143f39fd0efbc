package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.e_2

suspend fun e_2<ContactInformationViewModel.ContactState, *>.updateContact2Relation(relation: String) {
    c(UpdateContact2RelationReducer(relation))
}
