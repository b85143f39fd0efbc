/*
 * Drives the Me page's settled-order list and one bill's detail against the server replacement,
 * and compares what the screens show with the order the server holds. The first test takes a loan,
 * settles it through its payment page, then checks the list row and the detail. The second leaves
 * a loan unpaid and expects only the empty list.
 */
package com.ng.nova.loan.nairamax.ui

import com.ng.nova.loan.nairamax.LoanTestBase
import com.ng.nova.loan.nairamax.R
import format.AmountFormatter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The settled orders of the Me page and the bill of one of them, as the server replacement keeps them. */
class OrderHistoryActivityTest : LoanTestBase() {

    @Test
    fun historyAndDetailShowTheSettledBill() {
        val mobile = "08031120001"
        val orderId = takeLoan(mobile, "P1002", "10000")
        // Asks the server for a payment page for this order, which makes server.lastPayUrl() point
        // at it.
        post("""{"orderId":"$orderId","repayType":"","payPurpose":"","callbackUrl":""}""")
        // Fetching the page's /repay path pays in full as a payer's browser would, and the
        // response is closed unread.
        OkHttpClient().newCall(Request.Builder().url(server.lastPayUrl() + "/repay").build()).execute().close()
        // The bill is read only after settling, so it carries the realRepayDate that the detail
        // screen is checked for.
        val bill = order(mobile, orderId)

        val history = fromMe(R.id.settled_order, OrderHistoryActivity::class.java)
        waitFor(message = "the settled order") { screenText(history).contains("Salary Advance") }
        val list = screenText(history)
        // Amounts are compared in AmountFormatter's form, while the loan date is compared as the
        // server gives it.
        assertTrue(list, list.contains(AmountFormatter.format(bill.get("amount").asString)) && list.contains(bill.get("loanDate").asString))

        clickText(history, "Salary Advance")
        val detail = nextScreen(OrderDetailActivity::class.java)
        waitFor(message = "the bill") { screenText(detail).contains(AmountFormatter.format(bill.get("repayAmount").asString)) }
        val text = screenText(detail)
        for (field in listOf("amount", "interest", "repayProcessingFee")) {
            assertTrue("$field in\n$text", text.contains(AmountFormatter.format(bill.get(field).asString)))
        }
        assertTrue(text, text.contains(bill.get("realRepayDate").asString))
    }

    @Test
    fun aLoanStillToRepayIsNotInTheHistory() {
        takeLoan("08031120002", "P1003", "20000")
        val history = fromMe(R.id.settled_order, OrderHistoryActivity::class.java)
        // The test waits for the empty placeholder first, so that a list still loading cannot make
        // the next check pass.
        waitFor(message = "the empty list") { screenText(history).contains("Nothing here yet") }
        assertFalse(screenText(history).contains("Flexi Loan"))
    }
}
