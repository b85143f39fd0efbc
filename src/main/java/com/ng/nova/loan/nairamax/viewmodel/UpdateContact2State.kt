/*
 * Sets contact2's name and mobile in one reduce from inside an orbit intent.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<ContactInformationViewModel.ContactState, *>.updateContact2State(name: String, mobile: String) {
    reduce(UpdateContact2StateReducer(name, mobile))
}
