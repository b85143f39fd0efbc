/*
 * An MVI view model whose state holds one message string, empty by default, and whose sealed
 * effect type has no subtypes.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect

class NoticeViewModel : BaseUiMviViewModel<NoticeViewModel.NoticeState>(NoticeState()) {

    data class NoticeState(val message: String = "")


    sealed class NoticeEffect : UiEffect {
    }
}
