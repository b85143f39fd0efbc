/*
 * Sets the employment status by running its one-field copy reducer on the context of Orbit's
 * reduce.
 */
package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

internal suspend fun <SE : Any> Syntax<WorkInformationViewModel.WorkState, SE>.reduceEmploymentStatus(employmentStatus: String) = reduce {
    WorkInformationViewModelEmploymentStatusReducer(employmentStatus)(this)
}
