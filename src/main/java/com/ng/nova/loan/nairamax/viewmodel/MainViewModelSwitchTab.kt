package com.ng.nova.loan.nairamax.viewmodel

import org.orbitmvi.orbit.syntax.Syntax as e_2

/** Reduces the main state to a copy holding the given tab. */
internal suspend fun e_2<MainViewModel.MainState, *>.switchTab(tab: MainViewModel.MainState.Tab) {
    reduce { state.copy(tab) }
}
