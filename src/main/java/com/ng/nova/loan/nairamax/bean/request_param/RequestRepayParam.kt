package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants
import java.math.BigDecimal

/**
 * 请求还款
 */
class RequestRepayParam(
    /**orderId 订单号**/
    val orderId: String = "",
    /**repayType 还款类型**/
    val repayType: String = "",
    /**payPurpose 还款用途**/
    val payPurpose: String = "",
    /**callbackUrl 回调地址**/
    val callbackUrl: String = "",
    val partRepayAmount: String? = null
) : ApiProvider {
    override fun getApi() = SecondaryConstants.requestRepayApi

    /** The form the repay screens call: the channel, the deduction flag and the amount go as repayType, payPurpose, partRepayAmount. */
    constructor(orderId: String, channelType: String, isDeduction: String, payAmount: String) :
        this(orderId = orderId, repayType = channelType, payPurpose = isDeduction, partRepayAmount = payAmount)

    constructor(orderId: String, channelType: String, isDeduction: String, payAmount: BigDecimal) :
        this(orderId = orderId, channelType = channelType, isDeduction = isDeduction, payAmount = payAmount.toPlainString())
}
