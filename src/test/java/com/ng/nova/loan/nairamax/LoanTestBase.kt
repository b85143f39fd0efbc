package com.ng.nova.loan.nairamax

import android.app.Activity
import android.content.Intent
import com.google.gson.JsonParser
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A signed-in user with a loan disbursed by the server replacement, and the screens the app opens from there. */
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

    /** A screen to start the app's screens from, as Home and Me start them with their own `start(context, ...)`. */
    fun host(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The screen the app asked to open last, built and shown, or fails if none was asked for. */
    fun <T : Activity> nextScreen(type: Class<T>): T {
        val intent: Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertNotNull("no screen was opened", intent)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Taps [view] as a person does, a moment after the last tap: the app's click helper (com.bumptech.glide.f_2.t)
     * drops a tap within 500 ms of the last one, and the emulated clock starts at 100 ms.
     */
    fun tap(view: android.view.View) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        view.performClick()
    }

    /** Clicks the view showing [text] as a finger would: the nearest clickable view that holds it. */
    fun clickText(activity: Activity, text: String) {
        fun find(v: android.view.View): android.view.View? {
            if (v.visibility != android.view.View.VISIBLE) return null
            if (v is android.widget.TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(activity.window.decorView)
        assertNotNull("\"$text\" is not on the screen", v)
        while (v != null && !v.isClickable) v = v.parent as? android.view.View
        tap(v!!)
    }

    /** The server replacement's record of the user's order [orderId]. */
    fun order(mobile: String, orderId: String) =
        server.user(mobile)!!.getAsJsonArray("orders").map { it.asJsonObject }.first { it.get("orderId").asString == orderId }
}
