/*
 * Maps an integer index to a value produced on demand: the app context, page beans and option
 * lists from activity companions, regexes, Gson instances, a timestamp or the current year.
 * Indexes 24, 25 and the fallback build a new object on every call.
 */
package com.ng.nova.loan.nairamax.base

import com.google.gson.GsonBuilder
import com.ng.nova.loan.nairamax.ui.AgreementActivity
import com.ng.nova.loan.nairamax.ui.ContactInformationActivity
import com.ng.nova.loan.nairamax.ui.ExtendActivity
import com.ng.nova.loan.nairamax.ui.LoginOTPActivity
import com.ng.nova.loan.nairamax.ui.LoginPhoneActivity
import com.ng.nova.loan.nairamax.ui.MoreActivity
import com.ng.nova.loan.nairamax.ui.PersonalInformationActivity
import com.ng.nova.loan.nairamax.ui.ResearchActivity
import com.ng.nova.loan.nairamax.ui.WorkInformationActivity
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.util.StringDecoder
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 按索引返回对应的值
 */
class IndexedValueSupplier(
    @JvmField val index: Int,
) : () -> Any? {
    /**
     * Any index outside 0..26, negatives included, falls through to the configured-regex branch.
     */
    override fun invoke(): Any? = when (index) {
        // Reads the lateinit Ktx.app, so this throws if the provider has not yet run.
        0 -> Ktx.app
        1 -> AgreementActivity.loadPerBean()
        2 -> AgreementActivity.loadPolicyBean()
        3 -> ContactInformationActivity.loadRelationshipOptions1()
        4 -> ContactInformationActivity.loadRelationshipOptions2()
        5 -> ContactInformationActivity.loadPhoneRegex()
        6 -> ExtendActivity.createDeferredPaymentAdapter()
        7 -> LoginOTPActivity.findPerBean()
        8 -> LoginOTPActivity.findPolicyBean()
        9 -> LoginOTPActivity.emptyEffect()
        10 -> LoginPhoneActivity.findPerBean()
        11 -> LoginPhoneActivity.findPolicyBean()
        12 -> LoginPhoneActivity.buildMobileRegex()
        13 -> LoginPhoneActivity.emptyUnit()
        14 -> MoreActivity.noOpEffect()
        15 -> PersonalInformationActivity.loadGenderOptions()
        16 -> PersonalInformationActivity.loadPurposeOptions()
        17 -> ResearchActivity.loadCurrentInternetLoansOptions()
        18 -> ResearchActivity.loadHasBorrowedOptions()
        19 -> ResearchActivity.loadDesiredCreditLimitOptions()
        20 -> ResearchActivity.loadCurrentMaxLoanAmountOptions()
        21 -> ResearchActivity.loadDesiredLoanTermOptions()
        22 -> WorkInformationActivity.createEmploymentStatusOptions()
        // Long result: current epoch milliseconds minus 1095 × 86,400,000 = 94,608,000,000 ms,
        // recomputed on each call.
        23 -> System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1095L)
        // Writes characters such as < and > unescaped and formats Date fields with a decoded
        // pattern.
        24 -> GsonBuilder()
            .disableHtmlEscaping()
            .setDateFormat(StringDecoder.decode("", ""))
            .create()
        // Same unescaped output, but as indented multi-line JSON with Gson's default date
        // handling.
        25 -> GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create()
        // Year from a calendar in the default time zone and locale.
        26 -> Calendar.getInstance().get(Calendar.YEAR)
        else -> {
            // 取初始化配置中的正则，缺省时使用默认值
            val value = UserSession.getInitData()?.init
                ?.firstOrNull { it.code == StringDecoder.decode("", "") }
                ?.value ?: Constants.DEFAULT_PATTERN
            // The default is used when init data is absent, has no matching code, or has a null
            // value; a malformed configured pattern throws PatternSyntaxException here.
            Regex(value)
        }
    }
}
