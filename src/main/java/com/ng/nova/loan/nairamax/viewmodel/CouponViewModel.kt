/*
 * Keeps coupon-screen state in an MVI view model. loadCoupons fetches the coupon list over HTTP
 * and writes the valid and invalid lists into CouponState, while selectTab only records which tab
 * is shown. Loading is shown before the request and hidden on both success and failure, and
 * failures appear as a toast.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.constants.SecondaryConstants
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.CouponBean
import com.ng.nova.loan.nairamax.bean.CouponListResponse
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import http.HttpRequest

class CouponViewModel : BaseUiMviViewModel<CouponViewModel.CouponState>(CouponState()) {

    data class CouponState(
        val availableList: List<CouponBean> = emptyList(),
        val unavailableList: List<CouponBean> = emptyList(),
        val selectedTabIndex: Int = 0
    ) {
        /**
         * Both counts are read from the list sizes, so they stay in step with the lists after
         * every reduce.
         */
        val availableCount: Int get() = availableList.size
        val unavailableCount: Int get() = unavailableList.size
    }

    sealed class CouponEffect : UiEffect

    fun loadCoupons() = intent {
        showLoading()
        HttpRequest<HttpDataBean<CouponListResponse>>(this@CouponViewModel)
            .setParam(EmptyParam(SecondaryConstants.COUPON_LIST))
            .execute(object : HttpCallback<HttpDataBean<CouponListResponse>>() {
                override fun onSuccess(result: HttpDataBean<CouponListResponse>?) {
                    val data = result?.obj
                    hideLoading()
                    // A null response or null body gives empty lists, so the old coupons are
                    // replaced and both counts drop to zero.
                    val valid = data?.validCouponList ?: emptyList()
                    val invalid = data?.invalidCouponList ?: emptyList()
                    // The selected tab is left as it is
                    intent {
                        reduce {
                            state.copy(
                                availableList = valid,
                                unavailableList = invalid
                            )
                        }
                    }
                }

                override fun onFail(exception: ApiException) {
                    super.onFail(exception)
                    hideLoading()
                    // A null exception message gives an empty toast text.
                    toast(exception.message ?: "")
                }
            })
    }

    /**
     * The index is stored as given, with no check against the number of tabs.
     */
    fun selectTab(index: Int) = intent {
        intent {
            reduce { state.copy(selectedTabIndex = index) }
        }
    }
}
