/*
 * Holds the about screen's state as a single message string that starts empty.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel

/**
 * <p>关于我们界面控制类</p>
 */
class AboutUsViewModel : BaseUiMviViewModel<AboutUsViewModel.AboutState>(
    AboutState(),
) {

    data class AboutState(
        val message: String = "",
    )

}
