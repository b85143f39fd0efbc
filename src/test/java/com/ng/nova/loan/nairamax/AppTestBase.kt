package com.ng.nova.loan.nairamax

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ng.nova.loan.nairamax.net.NetRequestHelper
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoanServer

/** Runs the app under Robolectric against the server replacement, started on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    /** Lets the main looper and the background work run until [done] holds, or fails after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, message: String = "condition", done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for $message")
            Thread.sleep(20)
        }
    }

    /** The visible text of [view] and its descendants, for reading a screen as a person would. */
    fun textOf(view: View): String = buildString {
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) append(v.text).append('\n')
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
    }

    fun screenText(activity: Activity): String = textOf(activity.window.decorView)

    companion object {
        lateinit var server: LoanServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = LoanServer.start(0)
            System.setProperty(NetRequestHelper.BASE_URL_PROPERTY, server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
