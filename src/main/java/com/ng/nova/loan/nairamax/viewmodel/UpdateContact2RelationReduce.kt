package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax as e_2

suspend fun e_2<ContactInformationViewModel.ContactState, *>.updateContact2Relation(relation: String) {
    reduce(UpdateContact2RelationBlock(relation))
}
