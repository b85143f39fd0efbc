package com.ng.nova.loan.nairamax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonParser
import com.ng.nova.loan.nairamax.ui.MainActivity
import com.ng.nova.loan.nairamax.ui.RepayActivity
import com.ng.nova.loan.nairamax.ui.SplashActivity
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A signed-in user with a loan disbursed by the server replacement, and the screens the app opens for it from Home and Me. */
abstract class LoanTestBase : AppTestBase() {

    /**
     * Signs [mobile] in, adds a bank account and applies for [amount] of [productId] as the app's calls do; the next
     * `{}` call (Home's user process) approves and disburses the loan. Returns the order id.
     */
    fun takeLoan(mobile: String, productId: String, amount: String): String {
        signInAtServer(mobile)
        val account = obj(post("""{"cardType":"","productIdArray":["$productId"],"bankAccount":"0234567891",""" +
            """"bankCode":"044","bankName":"Access Bank","firstName":"Ada","lastName":"Obi"}"""))
        val apply = obj(post("""{"bankAccountId":"${account.get("id").asString}","productId":"$productId","applyAmount":"$amount"}"""))
        post("{}")
        return apply.getAsJsonArray("resultArray")[0].asJsonObject.get("orderId").asString
    }

    private fun obj(reply: String) = JsonParser.parseString(reply).asJsonObject.getAsJsonObject("obj")

    /** The app started for the signed-in user: the splash loads the init data and opens the main screen. */
    fun mainScreen(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(message = "the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        return nextScreen(MainActivity::class.java)
    }

    /** Taps the product [name] in Home's list, which opens the repay screen of a loan to repay (HomeFragment.kt). */
    fun repayFromHome(name: String): RepayActivity {
        val main = mainScreen()
        waitFor(message = "the product list") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            screenText(main).contains(name)
        }
        clickText(main, name)
        val repay = nextScreen(RepayActivity::class.java)
        waitFor(message = "the amount to repay") { repay.binding.etAmountEdit.text.isNotEmpty() }
        return repay
    }

    /** Taps the entry [id] of the Me tab and gives back the screen it opens. */
    fun <T : Activity> fromMe(id: Int, type: Class<T>): T {
        val main = mainScreen()
        tap(main.findViewById(R.id.nav_me))
        waitFor(message = "the me tab") { main.findViewById<View>(id)?.isShown == true }
        tap(main.findViewById(id))
        waitFor(message = "the next screen") { shadowOf(main).peekNextStartedActivity() != null }
        return nextScreen(type)
    }

    /** The screen the app asked to open last, built and shown, or fails if none was asked for. */
    fun <T : Activity> nextScreen(type: Class<T>): T {
        val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("no screen was opened", intent)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Clicks the view showing [text] as a finger would: the nearest clickable view that holds it. */
    fun clickText(activity: Activity, text: String) {
        fun find(v: View): View? {
            if (v.visibility != View.VISIBLE) return null
            if (v is TextView && v.text.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(activity.window.decorView)
        assertNotNull("\"$text\" is not on the screen", v)
        while (v != null && !v.isClickable) v = v.parent as? View
        tap(v!!)
    }

    /** The server replacement's record of the user's order [orderId]. */
    fun order(mobile: String, orderId: String) =
        server.user(mobile)!!.getAsJsonArray("orders").map { it.asJsonObject }.first { it.get("orderId").asString == orderId }
}
