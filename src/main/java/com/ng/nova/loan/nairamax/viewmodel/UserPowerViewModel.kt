/*
 * Declares state and effect types only. clickAble starts false, and NavigateToNext carries an
 * isAgree flag. This class defines no intent methods.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect

class UserPowerViewModel :
    BaseUiMviViewModel<UserPowerViewModel.PowerState>(UserPowerViewModel.PowerState()) {

    data class PowerState(
        val clickAble: Boolean = false
    )

    sealed class PowerEffect : UiEffect {
        data class NavigateToNext(val isAgree: Boolean) : PowerEffect()
    }
}
