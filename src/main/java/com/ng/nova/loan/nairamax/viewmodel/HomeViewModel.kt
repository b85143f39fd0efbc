/*
 * Drives the home screen by holding a HomeState that the screen renders and posting one-shot
 * HomeEffect values for navigation, errors, reporting and calendar results. requestUserProcess
 * fetches the user's process and caches it in mUserProcess and UserSession. From it, the method
 * derives the product list, the summed available amount, and the header and coupon flags.
 * onApplyNowClick later hands that cached process to the apply screen. saveAdjust polls Adjust for
 * an ad id, and reportAdId sends the id once one exists; both network calls report success or
 * failure with the current page to BuriedPointReporter.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import com.adjust.sdk.Adjust
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.base.getCurrentPage
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.ReportParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.RepayCalendarReminder
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.constants.SecondaryConstants
import app.constants.TertiaryConstants
import app.util.StringDecoder
import format.AmountFormatter
import java.math.BigDecimal
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import http.HttpRequest
import util.FeatureSwitch
import com.ng.nova.loan.nairamax.utils.GsonUtils
import util.ViewUtils

/**
 * Home 页面 ViewModel
 *
 * 1. 状态（UI 状态）：maxLoanAmount
 * 2. Effect（副作用）：UI 跳转、Toast、上报、错误反馈
 * 3. 业务：查询用户流程进度、Adjust 广告归因上报
 */
class HomeViewModel : BaseUiMviViewModel<HomeViewModel.HomeState>(HomeState()) {

    /** 业务数据 */
    var mUserProcess: ProcessBean? = null

    /**
     * maxLoanAmount is computed when HomeState is constructed with defaults. It takes the first
     * init-data config whose code matches the decoded key and formats its value, which is null
     * when init data, configs or a match are absent. showProductList stays null until a successful
     * process response sets it.
     */
    data class HomeState(
        val maxLoanAmount: String = AmountFormatter.format(
            UserSession.getInitData()
                ?.mConfigs
                ?.firstOrNull { it.code == StringDecoder.decode("", "") }
                ?.value
        ),
        val isLoadingUserProcess: Boolean = false,
        val userProcessData: Any? = null,
        val showProductList: Boolean? = null,
        val productList: List<ProductInfoBean> = emptyList(),
        val showHeader: Boolean = false,
        val totalAvailableAmount: String = StringDecoder.decode("", ""),
        val showCouponInlet: Boolean = false
    )

    /**
     * Effects are posted once and not kept in state. The navigation effects come from the click
     * handlers, the process effects from requestUserProcess, and CalendarAddSuccess from the
     * repayment-calendar callback.
     */
    sealed class HomeEffect : UiEffect {
        /** 用户流程查询成功 */
        data class UserProcessSuccess(val data: Any?) : HomeEffect()
        /** 用户流程查询失败 */
        data class UserProcessError(val error: String) : HomeEffect()
        /** 导航到申请页 */
        data class NavigateToApply(val process: ProcessBean?) : HomeEffect()
        /** 导航到反馈页 */
        object NavigateToFeedback : HomeEffect()
        object NavigateToCoupon : HomeEffect()
        /** 上报数据（用户流程请求成功后触发） */
        object ReportData : HomeEffect()
        object CalendarAddSuccess : HomeEffect()
    }


    fun toCoupon() = intent {
        postSideEffect(HomeEffect.NavigateToCoupon)
    }
    /**
     * 申请按钮点击 → 导航到申请页面
     */
    fun onApplyNowClick() = intent {
        // mUserProcess is set only by a successful requestUserProcess with a non-null body, so
        // before that the effect carries null.
        postSideEffect(HomeEffect.NavigateToApply(mUserProcess))
    }

    fun toFeedback() = intent {
        postSideEffect(HomeEffect.NavigateToFeedback)
    }


    /**
     * Adjust 广告归因上报：获取 adId 后上报，为空则 5 秒后重试
     */
    fun saveAdjust() {
        // The callback launches in viewModelScope, so the 5-second wait ends with the ViewModel. A
        // null or blank id triggers another saveAdjust call, and this repeats until Adjust returns
        // an id; only then is reportAdId called.
        Adjust.getAdid { adid: String? ->
            viewModelScope.launch {
                if (adid.isNullOrBlank()) {
                    delay(5000)
                    saveAdjust()
                } else {
                    reportAdId(adid)
                }
            }
        }
    }



    /**
     * Sends the ad id with the session token and app channel. HomeState is left untouched; the
     * outcome only feeds BuriedPointReporter.
     */
    fun reportAdId( adId: String) {
        val activity = ViewUtils.topActivity() as? BaseActivity<*, *, *, *>
        val param = ReportParam.AdjustParam(
            Constants.ADJUST_API,
            adId,
            UserSession.getToken(),
            ViewUtils.getChannel()
        )
        val path = StringDecoder.decode("", "")
        // Falls back to Page.PENDING_HOME when the top activity is missing or is not a
        // BaseActivity, so every report carries a page.
        val currentPage = activity?.getCurrentPage() ?: Page.PENDING_HOME
        // Captured before the request so both callbacks can measure elapsed time against it.
        val requestTimestamp = System.currentTimeMillis()
        val requestTime = CommonUtils.x(requestTimestamp)
        HttpRequest<Any>(this)
            .setParam(param)
            .execute(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onHttpStart(call: ApiProvider?) {}
                @Suppress("UNCHECKED_CAST")
                override fun onHttpSuccess(result: Any?, fromCache: Boolean) =
                    onHttpSuccess(result as HttpDataBean<Any>?)

                override fun onHttpEnd(call: ApiProvider?) {}

                override fun onSuccess(bean: HttpDataBean<Any>?) {
                    bean?.obj
                    val responseTimestamp = System.currentTimeMillis()
                    BuriedPointReporter.reportSuccess(
                        path, currentPage,
                        requestTime,
                        CommonUtils.x(responseTimestamp),
                        CommonUtils.i(responseTimestamp, requestTimestamp)
                    )
                }

                // Runs the base failure handling first, then reports the exception with the same
                // path and page as the success report.
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val errorTimestamp = System.currentTimeMillis()
                    BuriedPointReporter.reportFailure(
                        path, currentPage, e,
                        requestTime,
                        CommonUtils.x(errorTimestamp),
                        CommonUtils.i(errorTimestamp, requestTimestamp)
                    )
                }
            })
    }
    /**
     * 查询用户流程进度
     * 成功后回调 onSuccess → 更新状态并发送 UserProcessSuccess，
     * onFail → 发送 UserProcessError
     *
     */
    fun requestUserProcess(showDialog: Boolean = true) = intent {
        val s = state

        // Skips the call while an earlier request is in flight. The flag is set just below and
        // cleared in both onSuccess and onFail, so a repeated call before the response arrives
        // does nothing.
        if (s.isLoadingUserProcess) return@intent
        intent {
            reduce { state.copy(isLoadingUserProcess = true) }
        }
        // Passing showDialog = false refreshes silently, but both callbacks still call
        // hideLoading.
        if (showDialog) {
            showLoading()
        }

        val activity = ViewUtils.topActivity() as? BaseActivity<*, *, *, *>
        val path = StringDecoder.decode("", "")
        val currentPage = activity?.getCurrentPage() ?: Page.PENDING_HOME
        val requestTimestamp = System.currentTimeMillis()
        val requestTime = StringUtils.f(requestTimestamp)
        HttpRequest<Any>(this@HomeViewModel)
            .setParam(EmptyParam(SecondaryConstants.USER_PROCESS_API))
            .execute(object : HttpCallback<HttpDataBean<Any?>>() {
                override fun onHttpStart(call: ApiProvider?) {
                }

                override fun onHttpSuccess(result: Any?, fromCache: Boolean) {
                    @Suppress("UNCHECKED_CAST")
                    onHttpSuccess(result as HttpDataBean<Any?>?)
                }

                // The loading flag is cleared and the raw body is stored even when obj is null. In
                // that case the product fields keep their previous values and no
                // UserProcessSuccess is sent, but ReportData and the success report still go out.
                override fun onSuccess(bean: HttpDataBean<Any?>?) {
                    val userProcess = bean?.obj
                    val responseTimestamp = System.currentTimeMillis()
                    val responseTime = CommonUtils.x(responseTimestamp)
                    val elapsed = CommonUtils.i(responseTimestamp, requestTimestamp)
                    hideLoading()
                    intent {
                        reduce {
                            state.copy(
                                isLoadingUserProcess = false,
                                userProcessData = userProcess
                            )
                        }
                    }
                    userProcess?.let {
                        // 将 process 数据存入 mUserProcess 和 UserSession 缓存
                        val processBean = GsonUtils.fromJson(ProcessBean::class.java, GsonUtils.toJson(it))
                        mUserProcess = processBean
                        UserSession.setProcessBean(processBean)
                        val showProductList = processBean.nextPage == TertiaryConstants.PRODUCT_LIST_PAGE
                        val products = processBean.productList ?: emptyList()
                        // Sums listAmount over products whose nextPage is apply, confirm, withdraw
                        // or reapply, skipping null or non-numeric amounts. For example, "5000"
                        // (apply), "2500.50" (confirm), "abc" (withdraw) and "1000" (repay) give
                        // "7500.50", and no matching products give "0".
                        val listAmount = products
                            .filter {
                                when (it.nextPage) {
                                    TertiaryConstants.APPLY_PAGE -> true
                                    TertiaryConstants.CONFIRM_PAGE -> true
                                    TertiaryConstants.WITHDRAW_PAGE -> true
                                    TertiaryConstants.REAPPLY_PAGE -> true
                                    else ->   false
                                }
                            }
                            .mapNotNull { it.listAmount?.toBigDecimalOrNull() }
                            .fold(BigDecimal.ZERO) { acc, it -> acc + it }
                            .toPlainString()
                        // Uses the same four pages as the sum, and the header appears only with at
                        // least two such products. For example, one apply plus one reapply shows
                        // it, but a single confirm does not.
                        val showHeader = products.filter {
                            when (it.nextPage) {
                                TertiaryConstants.APPLY_PAGE -> true
                                TertiaryConstants.CONFIRM_PAGE -> true
                                TertiaryConstants.WITHDRAW_PAGE -> true
                                TertiaryConstants.REAPPLY_PAGE -> true
                                else -> false
                            }
                        }.size > 1

                        intent {
                            reduce {
                                // showCouponInlet treats a null availableCouponSize as 0, so the
                                // coupon entry appears only for a positive count.
                                state.copy(
                                    showProductList = showProductList,
                                    productList = products,
                                    showHeader = showHeader,
                                    totalAvailableAmount = listAmount,
                                    showCouponInlet = (processBean.availableCouponSize ?: 0) > 0
                                )
                            }
                        }
                        sendEffect(HomeEffect.UserProcessSuccess(it))
                        // Calendar reminders are considered only when the product list is shown.
                        // Products waiting on the repay page are collected, and if any exist and
                        // the feature switch is on, scheduleAll receives them along with a
                        // callback that posts CalendarAddSuccess.
                        if (showProductList) {
                            viewModelScope.launch {
                                products.filter {
                                    when (it.nextPage) {
                                        TertiaryConstants.REPAY_PAGE -> true
                                        else -> false
                                    }
                                }.let {
                                    if (it.isNotEmpty()) {
                                        if( FeatureSwitch.isEnabled(StringDecoder.decode("", "")) ) {
                                            RepayCalendarReminder.scheduleAll(
                                                ViewUtils.topActivity(),
                                                it,
                                                {
                                                    sendEffect(HomeEffect.CalendarAddSuccess)
                                                })
                                        }
                                    }
                                }
                            }

                        }
                    }
                    sendEffect(HomeEffect.ReportData)
                    BuriedPointReporter.reportSuccess(path, currentPage, requestTime, responseTime, elapsed)
                }

                // Reports the failure, hides the dialog and clears the loading flag so the guard
                // above does not block later calls. The error message is then shown as a toast and
                // sent as UserProcessError, using decoded fallback text when the exception has no
                // message.
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val errorTimestamp = System.currentTimeMillis()
                    val errorTime = CommonUtils.x(errorTimestamp)
                    val elapsed = CommonUtils.i(errorTimestamp, requestTimestamp)
                    BuriedPointReporter.reportFailure(path, currentPage, e, requestTime, errorTime, elapsed)
                    hideLoading()
                    intent {
                        reduce {
                            state.copy(
                                isLoadingUserProcess = false
                            )
                        }
                    }
                    toast(e.message ?: StringDecoder.decode("", ""))
                    sendEffect(HomeEffect.UserProcessError(e.message ?: StringDecoder.decode("", "")))
                }

                override fun onHttpEnd(call: ApiProvider?) {
                }

            })
    }


}
