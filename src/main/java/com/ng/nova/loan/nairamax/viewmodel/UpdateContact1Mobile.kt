/*
 * Orbit reducer step that replaces only contact1's mobile in ContactState, keeping every other
 * field.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<ContactInformationViewModel.ContactState, ContactInformationViewModel.ContactEffect>.updateContact1Mobile(mobile: String) {
    reduce { state.copy(contact1 = state.contact1.copy(mobile = mobile)) }
}
