package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.BankDataBean
import org.orbitmvi.orbit.syntax.IntentContext as c_2

class BankListReducer(private val bankList: List<BankDataBean>) :
    (c_2<AccountListViewModel.AccountState>) -> AccountListViewModel.AccountState {

    override fun invoke(context: c_2<AccountListViewModel.AccountState>): AccountListViewModel.AccountState {
        val state = context.state
        return state.copy(accountList = bankList)
    }
}
