package com.ng.nova.loan.nairamax.ui

import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.ng.nova.loan.nairamax.LoanTestBase
import com.ng.nova.loan.nairamax.R
import format.AmountFormatter
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Repaying a loan, its extension and the payment page: from the repay screen Home opens for a loan to repay. */
class RepayActivityTest : LoanTestBase() {

    private fun openRepay(): RepayActivity = repayFromHome("Quick Cash")

    /** Pays through the notice pop of [button]; returns the web screen the app opens and the payment page handed out. */
    private fun payOnline(repay: RepayActivity, button: Int): Pair<WebkitActivity, String> {
        tap(repay.findViewById<View>(button))
        waitFor(message = "the repay notice") { repay.findViewById<View>(R.id.positive_tv) != null }
        tap(repay.findViewById<View>(R.id.positive_tv))
        waitFor(message = "the payment page") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return nextScreen(WebkitActivity::class.java) to server.lastPayUrl()!!
    }

    /** What a payer's browser gets from the payment page at [url]. */
    private fun browse(url: String): String =
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    private fun webViewOf(web: WebkitActivity): WebView {
        fun find(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(web.binding.webContainer)!!
    }

    @Test
    fun repayOnlineThroughThePaymentPageSettlesTheLoan() {
        val mobile = "08031110001"
        val orderId = takeLoan(mobile, "P1001", "5000")
        val due = order(mobile, orderId)
        val repay = openRepay()
        val screen = screenText(repay)
        assertTrue(screen, screen.contains(AmountFormatter.format(due.get("outstanding").asString)))
        assertTrue(screen, screen.contains(AmountFormatter.formatDate(due.get("dueDate").asString)))

        tap(repay.findViewById(R.id.iv_repayment_arrow))
        waitFor(message = "the repayment details") { repay.findViewById<View>(R.id.layout_repayment_details_expanded).visibility == View.VISIBLE }
        assertTrue(screenText(repay).contains(AmountFormatter.format(due.get("interest").asString)))

        val (web, payUrl) = payOnline(repay, R.id.online_repay_btn)
        val page = browse(payUrl)
        assertTrue(page, page.contains("Order $orderId"))
        // The web screen gets its URL, title, order and page under one hidden key (WebkitActivity.kt): the last
        // put, the product name, is what it shows and loads.
        assertTrue(screenText(web).contains("Quick Cash"))
        assertEquals("Quick Cash", shadowOf(webViewOf(web)).lastLoadedUrl)

        // The payer pays in full on the payment page (its "Pay" link)
        assertTrue(browse("$payUrl/repay").contains("The loan is settled"))
        assertEquals("settled", order(mobile, orderId).get("status").asString)

        val history = fromMe(R.id.settled_order, OrderHistoryActivity::class.java)
        waitFor(message = "the settled order") { screenText(history).contains("Quick Cash") }
        assertTrue(screenText(history).contains("5,000.00"))
    }

    @Test
    fun cardRepayOpensThePaymentPageOfTheOrder() {
        val mobile = "08031110002"
        val orderId = takeLoan(mobile, "P1001", "4000")
        val (web, payUrl) = payOnline(openRepay(), R.id.card_repay_btn)
        assertTrue(browse(payUrl).contains("Order $orderId"))
        assertFalse(web.isFinishing)
    }

    @Test
    fun offlineRepayShowsTheAccountToPayInto() {
        val mobile = "08031110003"
        takeLoan(mobile, "P1001", "3000")
        val repay = openRepay()
        tap(repay.findViewById(R.id.offline_repay_btn))
        waitFor(message = "the bank account") { screenText(repay).contains("0123456789") }
        val pop = screenText(repay)
        assertTrue(pop, pop.contains("Wema Bank") && pop.contains("Loan Collections Ltd"))
        assertTrue(pop, pop.contains(repay.binding.etAmountEdit.text))

        clickText(repay, "Copy account number")
        val clipboard = repay.getSystemService(ClipboardManager::class.java)
        assertEquals("0123456789", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun extensionIsQuotedAndPaidOnThePaymentPage() {
        val mobile = "08031110004"
        val orderId = takeLoan(mobile, "P1001", "5000")
        val before = order(mobile, orderId)
        val repay = openRepay()
        tap(repay.findViewById(R.id.btn_extend))
        waitFor(message = "the extension screen") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        // The quote and the product name go under one hidden key (ExtendActivity.kt): the screen gets the name,
        // reads no quote from it and closes at once (ExtendActivity.kt).
        assertTrue(nextScreen(ExtendActivity::class.java).isFinishing)

        // The payment page offers the extension: the payer takes it there
        val (_, payUrl) = payOnline(repay, R.id.online_repay_btn)
        assertTrue(browse("$payUrl/extend").contains("The new due date is"))
        val after = order(mobile, orderId)
        assertEquals(1, after.get("extensions").asInt)
        val newDue = java.time.LocalDate.parse(before.get("dueDate").asString).plusDays(7).toString()
        assertEquals(newDue, after.get("dueDate").asString)
        val reopened = openRepay()
        assertTrue(screenText(reopened).contains(AmountFormatter.formatDate(newDue)))
    }

    @Test
    fun aSettledLoanHasNothingToRepay() {
        val mobile = "08031110005"
        val orderId = takeLoan(mobile, "P1001", "2000")
        val (_, payUrl) = payOnline(openRepay(), R.id.online_repay_btn)
        browse("$payUrl/repay")
        assertEquals("settled", order(mobile, orderId).get("status").asString)

        val repay = openRepay()
        tap(repay.findViewById(R.id.online_repay_btn))
        waitFor(message = "the repay notice") { repay.findViewById<View>(R.id.positive_tv) != null }
        tap(repay.findViewById(R.id.positive_tv))
        waitFor(message = "the refusal") { ShadowToast.getTextOfLatestToast() == "There is no loan to repay." }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
