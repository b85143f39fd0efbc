/*
 * Two intent helpers: one posts the feedback-navigation effect, the other copies a company name
 * into state.
 */
package com.ng.nova.loan.nairamax.viewmodel

fun WorkInformationViewModel.toFeedback() {
    intent { postSideEffect(WorkInformationViewModel.WorkEffect.NavigateToFeedback) }
}

fun WorkInformationViewModel.updateCompanyName(companyName: String) {
    intent { reduce { state.copy(companyName = companyName) } }
}
