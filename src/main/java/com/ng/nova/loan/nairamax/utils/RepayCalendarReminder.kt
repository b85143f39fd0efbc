package com.ng.nova.loan.nairamax.utils

import android.app.Activity
import com.ng.nova.loan.nairamax.bean.ProductInfoBean

/**
 * The repayment reminders as the home screen calls them. RepayCalendarSync (utils/RepayCalendarSync.java) is still
 * on the leave-out list: until it is in, no reminder is written.
 */
object RepayCalendarReminder {
    @Suppress("UNUSED_PARAMETER")
    suspend fun scheduleAll(activity: Activity?, list: List<ProductInfoBean>, onDone: () -> Unit) {
    }
}
