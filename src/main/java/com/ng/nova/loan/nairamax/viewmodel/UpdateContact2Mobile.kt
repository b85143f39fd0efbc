/*
 * Must run inside an Orbit intent, because reduce is a suspending Syntax call;
 * UpdateContact2MobileReducer receives the mobile value.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.viewmodel.ContactInformationViewModel.ContactState
import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun Syntax<ContactState, *>.updateContact2Mobile(mobile: String) =
   reduce(UpdateContact2MobileReducer(mobile))
