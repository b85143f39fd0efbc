package com.ng.nova.loan.nairamax.utils

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.ng.nova.loan.nairamax.LoanTestBase
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The calendar reminder of a loan to repay, as Home asks for it (HomeViewModel.kt). */
class RepayCalendarReminderTest : LoanTestBase() {

    @Test
    fun reminderStopsAtTheHiddenDateFormat() {
        takeLoan("08031140001", "P1001", "5000")
        val process = JsonParser.parseString(post("{}")).asJsonObject.getAsJsonObject("obj").getAsJsonArray("productList")
        val products =
            GsonUtils.fromJson<List<ProductInfoBean>>(process.toString(), object : TypeToken<List<ProductInfoBean>>() {}.type)!!
        val toRepay = products.filter { it.repayInfo != null }
        assertEquals(1, toRepay.size)

        val activity = mainScreen()
        var done = false
        runBlocking { RepayCalendarReminder.scheduleAll(activity, toRepay, { done = true }) }
        // The due date is parsed with a hidden pattern (RepayCalendarSync.java): nothing is written to the calendar
        assertFalse(done)
        assertEquals(0, shadowOf(activity.contentResolver).insertStatements.size)
    }
}
