package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel

/** The main screen's state: which of its two tabs, home or me, is shown. */
class MainViewModel : BaseUiMviViewModel<MainViewModel.MainState>(MainState()) {

    data class MainState(val currentTab: Tab = Tab.HOME) {
        enum class Tab { HOME, ME }
    }

    /** Shows the given tab (the reducer is in MainViewModelSwitchTab.kt). */
    fun switchTab(tab: MainState.Tab) = intent {
        this.switchTab(tab)
    }
}
