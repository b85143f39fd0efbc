package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax

/** Reduces the main state to a copy holding the given tab. */
internal suspend fun Syntax<MainViewModel.MainState, *>.switchTab(tab: MainViewModel.MainState.Tab) {
    reduce { state.copy(tab) }
}
