/*
 * Turns an ApplyDetailBean into the display state of a repayment trial screen: product name,
 * totals, rate, fees, custom fields and a list of scheduled payments. initData is the entry point:
 * it reads the bean inside an intent and uses processFlag to pick the schedule builder and several
 * field sources, then writes every field in one reduce. When processFlag is blank,
 * generateRegularPayments builds three fixed rows dated from repayTime. Otherwise
 * generateRepaymentSchedule splits repayAmount evenly over emiCount periods;
 * calculateFinalRepayment gives the rounding remainder to the last period and
 * calculateRepaymentDate counts dates back from repayDate.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import app.util.StringDecoder
import format.AmountFormatter
import kotlinx.coroutines.Job
import java.math.BigDecimal
import java.math.RoundingMode

class RepaymentTrialViewModel : BaseUiMviViewModel<RepaymentTrialViewModel.RepaymentTrialState>(RepaymentTrialViewModel.RepaymentTrialState()) {
    /**
     * Sealed with no subclasses, so no value of this effect type can be created.
     */
    sealed class RepaymentTrialEffect : UiEffect {
    }
    /**
     * Amounts, rate and dates are all display strings, and every field has a default, so the
     * initial state renders as empty.
     */
    data class RepaymentTrialState(
        val productName: String = "",          // 产品名称
        val totalRepaymentAmount: String = "", // 应还总额 (Total Repayment Amount)
        val loanPeriods: Int = 0,              // 借款期限 (Loan Periods)
        val loanAmount: String = "",           // 借款金额 (Loan Amount)
        val interestRate: String = "",         // 利率 (Interest Rate)
        val interestFee: String = "",          // 利息 (Interest Fee)
        val processingFee: String = "",        // 服务费 (Processing Fee)
        val processingFeeOriginal: String = "",// 服务费原价 (Processing Fee Original)
        val receivedAmount: String = "",       // 实际到账金额 (Received Amount)
        val periods: List<PeriodInfo> = emptyList(), // 应还款项明细列表 (Repayment Periods)
        val customDesc1: String = "",          // 自定义字段1描述 (Custom Field Desc 1)
        val customValue1: String = "",         // 自定义字段1值 (Custom Field Value 1)
        val customDesc2: String = "",          // 自定义字段2描述 (Custom Field Desc 2)
        val customValue2: String = ""          // 自定义字段2值 (Custom Field Value 2)

    ) {
        /**
         * One schedule row, with both the amount and the date already formatted for display.
         */
        data class PeriodInfo(
            val repaymentAmount: String, // 还款金额
            val repaymentTime: String    // 还款时间
        )

    }

    fun initData(detail: ApplyDetailBean?, productName: String, processFlag: String): Job =
        intent(true) {
            // A null bean ends the intent and leaves the state as it was.
            detail ?: return@intent
            val tempPeriods = mutableListOf<RepaymentTrialState.PeriodInfo>()

            val repayAmount =detail.repayAmount ?: StringDecoder.decode("", "")
            val repaymentDateStr = detail.repayDate ?: detail.repayTime
            val emiStr =  detail.emi
            // A missing or blank emi counts as 3 periods; any other value goes to
            // Integer.parseInt.
            val emiCount =
                if (emiStr.isNullOrBlank()) 3 else Integer.parseInt(detail.emi)
            // A non-blank processFlag selects the evenly split N-period schedule; a blank one
            // selects the fixed three-row plan.
            if(processFlag.isNotBlank()){

                tempPeriods.addAll(generateRepaymentSchedule(detail,emiCount))

            }else{

                tempPeriods.addAll(generateRegularPayments(detail))
            }

            var customDesc1 = ""
            var customValue1 = ""
            var customDesc2 = ""
            var customValue2 = ""

            // The custom fields are filled only when processFlag equals the decoded string;
            // otherwise all four stay empty.
            if (processFlag ==StringDecoder.decode("", "")) {
                customDesc1 = detail.customField1Desc ?: ""
                customValue1 = detail.customField1Val ?: ""
                 customDesc2 = detail.customField2Desc ?: ""
                 customValue2 = detail.customField2Val ?: ""
            }

            // A non-blank processFlag shows processingFee as given. Otherwise loanProcessingFee is
            // used only when its parsed value exceeds the decoded threshold, with
            // repayProcessingFee as the fallback, and a decoded amount is added before
            // reformatting.
            val trialServiceFeeStr =
                if(processFlag.isNotBlank()) {
                    detail.processingFee //服务费
                } else{
                    //审核通过的服务费，不大于阈值就用repayProcessingFee
                    val loanProcessingFee = detail.loanProcessingFee
                        .takeIf { MoneyUtils.parseAmount(detail.loanProcessingFee) > MoneyUtils.parseAmount(StringDecoder.decode("", "")) }
                        ?: detail.repayProcessingFee

                    MoneyUtils.formatAmount(
                        MoneyUtils.parseAmount(loanProcessingFee) +
                                MoneyUtils.parseAmount(StringDecoder.decode("", ""))
                    )
                }

            intent(true) {
                reduce {

                    // The product name prefers the non-blank argument, then the bean's own name.
                    // The flag that chose the schedule also picks the loan and received amounts:
                    // amount and realAmount when blank, principal and receiveAmount otherwise.
                    state.copy(
                        productName = productName.takeIf { it.isNotBlank() } ?: detail.productName ?: "",
                        totalRepaymentAmount = detail.repayAmount ?: StringDecoder.decode("", ""), // 应还总额
                        loanPeriods = emiCount, // 期数
                        loanAmount =  (if(processFlag.isBlank()) detail.amount else detail.principal) ?: StringDecoder.decode("", ""),       // 借款金额
                        interestRate = (detail.interestRate?.takeIf { it.isNotBlank() } ?.let{ rateStr ->
                            if(!Regex(StringDecoder.decode("", "")).matches(rateStr.trim()) && rateStr.endsWith(StringDecoder.decode("", ""))) {
                                // The rate is shown unchanged when its trimmed text fails the
                                // decoded pattern and it ends with the decoded suffix.
                                rateStr
                            }else{
                                // Otherwise the rate is read as a fraction and turned into a
                                // percentage with two decimals, rounding half up, e.g. "0.125"
                                // becomes "12.50%".
                                try {
                                    BigDecimal(rateStr)
                                        .multiply(BigDecimal(100))
                                        .setScale(2, RoundingMode.HALF_UP)
                                        .toString() + "%"
                                } catch (e: NumberFormatException) {
                                    // Text that BigDecimal cannot parse is shown as it came in.
                                    rateStr
                                }
                            }
                        } ?: ""),
                        interestFee = detail.interest?: StringDecoder.decode("", ""),                       // 利息
                        processingFee = trialServiceFeeStr ?: StringDecoder.decode("", ""),                 // 服务费
                        processingFeeOriginal =  detail.repayProcessingFeeOri?.takeIf { it.isNotEmpty() }// 服务费原价
                            ?.let {
                                // The original fee is reformatted with the same decoded addend as
                                // the processing fee, but only when it is non-empty.
                                MoneyUtils.formatAmount(
                                    MoneyUtils.parseAmount(detail.repayProcessingFeeOri) +
                                            MoneyUtils.parseAmount(StringDecoder.decode("", ""))
                                )
                            }?: StringDecoder.decode("", ""),
                        receivedAmount = (if(processFlag.isBlank()) detail.realAmount else detail.receiveAmount) ?: StringDecoder.decode("", ""),   // 到账金额
                        periods = tempPeriods,
                        customDesc1 = customDesc1,
                        customValue1 = customValue1,
                        customDesc2 = customDesc2,
                        customValue2 = customValue2
                    )
                }
            }
        }


    /**
     * 生成三期还款计划。
     * 逻辑：首期金额为应还总额，日期为 repayTime；后两期日期按 days 选定的天数偏移。
     */
    private fun generateRegularPayments(detailBean: ApplyDetailBean): List<RepaymentTrialState.PeriodInfo> {

            val repaymentDateStr = detailBean.repayTime ?: ""
            // Rows two and three use offsets 14 and 54 days when days equals the decoded string,
            // and 17 and 47 otherwise; index 0 is never read.
            val periodDaysList = if(detailBean.days == StringDecoder.decode("", "")) listOf(0,14,54)  else listOf(0,17,47)
            val repayAmount = detailBean.repayAmount ?: ""
            // Only the first row carries the real repayAmount. The later two show a decoded amount
            // and dates shifted from repayTime.
            val periods = listOf(
                RepaymentTrialState.PeriodInfo(repayAmount, AmountFormatter.formatDate(repaymentDateStr)),
                RepaymentTrialState.PeriodInfo(StringDecoder.decode("", ""),  AmountFormatter.formatDate(AppUtils.addDays(periodDaysList[1],repaymentDateStr))),
                RepaymentTrialState.PeriodInfo(StringDecoder.decode("", ""), AmountFormatter.formatDate(AppUtils.addDays(periodDaysList[2], repaymentDateStr)))
            )
            return  periods
    }

    /**
     * 生成 N 期还款计划。
     * 逻辑：N期，总额均分，逆推日期。
     */
    private fun generateRepaymentSchedule(detailBean: ApplyDetailBean,emiCount: Int): List<RepaymentTrialState.PeriodInfo> {

        val repayAmount = detailBean.repayAmount ?: StringDecoder.decode("", "")
        // 1. 计算每期的平均还款金额
        val emiCountBigDecimal = MoneyUtils.parseAmount(emiCount.toString())

        // A zero count skips the division. The loop below then runs no times, so an emi of 0 (or
        // less) yields an empty schedule.
        val amountPerPeriodStr = if (emiCountBigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            StringDecoder.decode("", "")
        } else {
            // The total is divided to two places, rounding half up. For 1000 over 3 periods, each
            // non-final row gets 333.33.
            MoneyUtils.formatAmount(MoneyUtils.parseAmount(repayAmount).divide(emiCountBigDecimal, 2, RoundingMode.HALF_UP))
        }

        val tempPeriods = mutableListOf<RepaymentTrialState.PeriodInfo>()

        // 2. 循环生成每期
        for (i in 1..emiCount) {
            // 确定当前期的金额：最后一期需要处理精度余数
            val currentPeriodAmountStr = if (i == emiCount) {
                 // The last row absorbs the rounding remainder, so the rows add up to repayAmount.
                 calculateFinalRepayment(detailBean,amountPerPeriodStr,emiCount)
            } else {
                amountPerPeriodStr
            }

          // Each row's date is computed on its own from the period index, not from the previous
          // row.
          val  repayTime =  calculateRepaymentDate(detailBean, emiCount, i)

            tempPeriods.add(RepaymentTrialState.PeriodInfo(repaymentAmount = currentPeriodAmountStr, repaymentTime = repayTime))
        }

        return tempPeriods
    }


    /**
     * 计算最后一期还款金额（处理精度余数）
     */
    private fun calculateFinalRepayment(detailBean: ApplyDetailBean,amountPerPeriodStr: String,emiCount: Int): String {
        // The count of earlier periods is made a string so MoneyUtils can parse it like an amount
        // and multiply.
        val previousAmountsSum = (emiCount -1).toString()
                val previousSumStr = MoneyUtils.formatAmount(
                    MoneyUtils.parseAmount(amountPerPeriodStr)
                        .multiply(MoneyUtils.parseAmount(previousAmountsSum))
                )

                // This is the total minus the earlier periods. For 1000 over 3 periods: 1000 − 2 ×
                // 333.33 = 333.34.
                val finalPeriodBigDecimal = MoneyUtils.parseAmount(detailBean.repayAmount)
                    .subtract(MoneyUtils.parseAmount(previousSumStr))
                return MoneyUtils.formatAmount(finalPeriodBigDecimal)

    }

    /**
     * 计算第 period 期的还款日期
     */
    private fun calculateRepaymentDate(detailBean: ApplyDetailBean, emiCount: Int, period: Int): String {
        // 计算日期：从 repayDate 开始逆推，每期间隔 REPAYMENT_CYCLE_DAYS 天
        // 逆推公式： (总期数 - 当前期数) * 逆推天数
        val daysToAdd = (emiCount - period) * -REPAYMENT_CYCLE_DAYS
        // Each period lies (emiCount − period) × 30 days before the base date. With 3 periods the
        // offsets are −60, −30 and 0, so the last period falls on repayDate, or on repayTime when
        // repayDate is null.
        return AmountFormatter.formatDate(AppUtils.addDays(daysToAdd, detailBean.repayDate ?: detailBean.repayTime ?: ""))
    }
}

// ============= 常量定义 =============
private const val REPAYMENT_CYCLE_DAYS = 30 // 逆推还款日期的天数间隔
