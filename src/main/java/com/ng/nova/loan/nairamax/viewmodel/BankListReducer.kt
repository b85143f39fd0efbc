/*
 * A reducer that swaps in the given banks as the account list. copy keeps every other field of the
 * current AccountState, and the list is stored without being copied.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.BankDataBean
import org.orbitmvi.orbit.syntax.IntentContext

class BankListReducer(private val bankList: List<BankDataBean>) :
    (IntentContext<AccountListViewModel.AccountState>) -> AccountListViewModel.AccountState {

    override fun invoke(context: IntentContext<AccountListViewModel.AccountState>): AccountListViewModel.AccountState {
        val state = context.state
        return state.copy(accountList = bankList)
    }
}
