package com.ng.nova.loan.nairamax.bean

data class SettleBillBean(
    val orderId: String,//订单id
    val amount: String,//借款金额
    val loanDate: String,//放款日期
    val days: String,//天数
    val productName: String,//产品名
    val repayAmount: String,//还款金额
    val interest: String,//应还利息
    val repayProcessingFee: String,//代还费
    val overdueAmount: String,//应还逾期费
    val realRepayDate: String//还款日期
)
