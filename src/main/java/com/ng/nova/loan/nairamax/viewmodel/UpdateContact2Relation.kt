/*
 * Sets contact2's relation to the given value inside an orbit intent.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<ContactInformationViewModel.ContactState, *>.updateContact2Relation(relation: String) {
    reduce(UpdateContact2RelationReducer(relation))
}
