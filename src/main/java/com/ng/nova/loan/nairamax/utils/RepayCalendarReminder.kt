package com.ng.nova.loan.nairamax.utils

import android.app.Activity
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The repayment reminders as a suspend call: runs [RepayCalendarSync.scheduleAll] for [list], then [onDone]. */
object RepayCalendarReminder {
    suspend fun scheduleAll(activity: Activity?, list: List<ProductInfoBean>, onDone: () -> Unit) {
        if (activity == null) return
        suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
            RepayCalendarSync.instance.scheduleAll(activity, ArrayList(list), onDone, cont)
        }
    }
}
