package com.ng.nova.loan.nairamax.utils

import android.app.Activity
import com.ng.nova.loan.nairamax.bean.ProductInfoBean

/**
 * The repayment reminders as the home screen calls them: RepayCalendarSync (utils/RepayCalendarSync.java) writes one
 * calendar event per product to repay, and calls [onDone] after each one written.
 */
object RepayCalendarReminder {
    suspend fun scheduleAll(activity: Activity?, list: List<ProductInfoBean>, onDone: () -> Unit) {
        RepayCalendarSync.instance.scheduleAll(activity, ArrayList(list), onDone)
    }
}
