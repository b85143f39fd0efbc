/*
 * Holds the work-information form state and sends three network requests: loading the saved user
 * info, fetching the user's process data, and submitting the form. Each updateX call copies
 * WorkState with one field replaced, so the other fields keep their values. Every request first
 * calls showLoading and then hands a new HttpRequest a param object and a callback that receives
 * this ViewModel. Navigation to the feedback page is sent as a one-shot effect, not stored in
 * state.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.QueryUserParam
import com.ng.nova.loan.nairamax.bean.request_param.WorkDataParam
import com.ng.nova.loan.nairamax.report.Page

import app.constants.SecondaryConstants
import app.constants.Constants

import app.util.StringDecoder
import http.HttpRequest

class WorkInformationViewModel : BaseUiMviViewModel<WorkInformationViewModel.WorkState>(
    WorkState()
) {
    sealed class WorkEffect : UiEffect {
        /**
         * nextPage may be null, and idList is empty unless the sender supplies ids.
         */
        data class NavigateByNextPage(val nextPage: ProcessBean?, val idList: List<String> = emptyList()) : WorkEffect()
        object NavigateToFeedback : WorkEffect()
    }

    /**
     * Every field starts as an empty string, so a new form shows no values until the updates or
     * loaded data fill it in.
     */
    data class WorkState(
        val employmentStatus: String = "",
        val monthlySalary: String = "",
        val companyName: String = "",
        val workAddress: String = "",
        val workAddressDetail: String = "",
        val workTime: String = ""
    ) {
        companion object {
            fun shouldShowCompanyName(employmentStatus: String): Boolean {
                // Returns false only when the status equals one of the two decoded values, and
                // true for anything else, including an empty status.
                return employmentStatus !in listOf(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }
    }
    
    fun updateEmploymentStatus(employmentStatus: String) = intent(true) {
        reduceState { copy(employmentStatus = employmentStatus) }
    }
    
    fun updateMonthlySalary(monthlySalary: String) = intent(true) {
        reduceState { copy(monthlySalary = monthlySalary) }
    }
    
    fun updateCompanyName(companyName: String) = intent(true) {
        reduceState { copy(companyName = companyName) }
    }
    
    fun updateWorkAddress(workAddress: String) = intent(true) {
        reduceState { copy(workAddress = workAddress) }
    }
    
    fun updateWorkAddressDetail(workAddressDetail: String) = intent(true) {
        reduceState { copy(workAddressDetail = workAddressDetail) }
    }
    
    fun updateWorkTime(workTime: String) = intent(true) {
        reduceState { copy(workTime = workTime) }
    }
    
    /**
     * 获取用户信息
     */
    fun getUserInfo() = intent(true) {
        showLoading()
        // The query param is built from Constants.WORK_INFO; the result is handled entirely by
        // WorkUserInfoCallback.
        HttpRequest(this@WorkInformationViewModel).setParam(QueryUserParam(Constants.WORK_INFO))
            .request(WorkUserInfoCallback(this@WorkInformationViewModel))
    }
    
    /**
     * 请求用户流程数据
     */
    fun requestUserProcess() = intent(true) {
        showLoading()
        // Reported together with the request time on the work page
        val eventCode = StringDecoder.decode("", "")
        // One timestamp is read so that the raw millis and the formatted visit time below describe
        // the same instant.
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        // The callback takes the same four values twice in the same order, all built from this one
        // reading.
        HttpRequest(this@WorkInformationViewModel).setParam(EmptyParam(SecondaryConstants.USER_PROCESS_API)).request(
            WorkRequestUserProcessCallback(
                startTime, eventCode, Page.WORK, visitStartTime,
                startTime, eventCode, Page.WORK, visitStartTime,
                this@WorkInformationViewModel
            )
        )
    }
    
    /**
     * 提交工作信息
     */
    fun submitWorkInfo(
        employmentStatus: String,
        monthlySalary: String,
        companyName: String?,
        companyState: String?,
        companyCity: String?,
        companyAddress: String?,
        workingSince: String?
    ) = intent(true) {
        // The form values come in as arguments rather than being read from WorkState, so the
        // caller decides what is sent; the optional fields may be null.
        showLoading()
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        // Unlike requestUserProcess, the event code here is the fixed Constants.SUBMIT_WORK_INFO.
        HttpRequest(this@WorkInformationViewModel).setParam(
            WorkDataParam(
                employmentStatus,
                monthlySalary,
                companyName,
                companyState,
                companyCity,
                companyAddress,
                workingSince
            )
        ).request(
            SubmitWorkInfoCallback(
                startTime, Constants.SUBMIT_WORK_INFO, Page.WORK, visitStartTime,
                startTime, Constants.SUBMIT_WORK_INFO, Page.WORK, visitStartTime,
                this@WorkInformationViewModel
            )
        )
    }
    
    /**
     * 跳转到反馈页面
     */
    fun toFeedback() = intent(true) {
        // 触发导航到反馈页面的事件
        emitEffect(WorkEffect.NavigateToFeedback)
    }

    /**
     * Forwards to sendEffect, so effects are not kept in the state.
     */
    private fun emitEffect(effect: UiEffect) = sendEffect(effect)
}
