/*
 * Posts the contact screen's NavigateToFeedback effect from inside an orbit intent and leaves the
 * state unchanged.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

suspend fun Syntax<ContactInformationViewModel.ContactState, ContactInformationViewModel.ContactEffect>.toFeedback() {
    postSideEffect(ContactInformationViewModel.ContactEffect.NavigateToFeedback)
}
