/*
 * Requests the bank list and keeps the result in AccountState, whose list starts empty until a
 * response is reduced in.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.request_param.ProductParam
import app.util.StringDecoder
import http.HttpRequest

class AccountListViewModel : BaseUiMviViewModel<AccountListViewModel.AccountState>(
    AccountState(),
) {

    data class AccountState(
        val accountList: List<BankDataBean> = emptyList(),
    )

    /**
     * 获取银行列表
     */
    fun getBankList() = intent(registerIdling = true) {
        /**
         * Builds the request with a typed ProductParam and a BankListCallback, which later reduces
         * the returned banks into this model's state.
         */
        HttpRequest(this@AccountListViewModel).apply {
            setParam(ProductParam().apply { type = StringDecoder.decode("", "") })
            setCallback(BankListCallback(this@AccountListViewModel, this@AccountListViewModel))
        }
    }

}
