/*
 * Carries a user's employment details to workDataApi; employment type and monthly income are
 * required, while the company and start fields may be null.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
 *  工作数据
 */
data class WorkDataParam(
    val employmentType: String,//工作身份
    val monthlyIncome: String,//收入
    val companyName: String?,//公司名称
    val companyState: String?,//公司所在州
    val companyCity: String?,//公司城市
    val companyAddress: String?,//公司详细地址
    val workingSince: String?,//工作时间
) : ApiProvider {
    override fun getApi() = SecondaryConstants.workDataApi
}
