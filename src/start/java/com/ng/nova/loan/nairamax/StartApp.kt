/*
 * Runs the whole app in one Robolectric test against a local LoanServer, printing screens until a
 * deadline. The base URL property is set before any provider or activity is created, so the app's
 * requests go to that server. The loop alternates between running queued main-thread work and
 * building any activity the app asked to start. It then prints the top activity's class and
 * visible text whenever they change.
 */
package com.ng.nova.loan.nairamax

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.ng.nova.loan.nairamax.base.Ktx
import com.ng.nova.loan.nairamax.net.NetRequestHelper
import com.ng.nova.loan.nairamax.ui.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.LoanServer
import stack.ActivityStack

/**
 * The start command (`mvn -B -Pstart test`): runs the server replacement on loopback and the app under Robolectric
 * from its launcher activity, then prints each screen it shows (its activity and visible text) for the seconds
 * that the system property `loan.start.seconds` gives (default 15).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // Port 0, the default, lets the system pick a free port.
        val server = LoanServer.start(Integer.getInteger("loan.server.port", 0))
        System.setProperty(NetRequestHelper.BASE_URL_PROPERTY, server.baseUrl())
        println("server replacement: ${server.baseUrl()}")
        try {
            // Creates the app's context provider and the start-up provider, as the host would,
            // before the first activity is built.
            Robolectric.setupContentProvider(Ktx::class.java)
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            Robolectric.buildActivity(SplashActivity::class.java).setup()
            // The default of 15 gives a deadline 15,000 ms from now.
            val end = System.currentTimeMillis() + 1000L * Integer.getInteger("loan.start.seconds", 15)
            var last = ""
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                // Under Robolectric a started activity is only recorded as an intent. Building it
                // here moves the app on. One recorded intent is taken on each pass.
                val started = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
                if (started != null) Robolectric.buildActivity(Class.forName(started.component!!.className)
                    .asSubclass(Activity::class.java), started).setup()
                val top = ActivityStack.instance.getActivityList().firstOrNull { !it.isFinishing }
                // Joining the class name and the text means a change in either one prints a new
                // screen. An empty string stands for no live activity.
                val screen = top?.let { "${it.javaClass.simpleName}\n${textOf(it.window.decorView)}" } ?: ""
                if (screen != last) {
                    println("---- screen: $screen")
                    last = screen
                }
                // The pause gives background threads, such as network calls, time between loop
                // passes.
                Thread.sleep(50)
            }
        } finally {
            // The server is stopped even when the run throws.
            server.stop()
        }
    }

    /**
     * Skips any view that is not visible, together with all its children, and indents each text by
     * two spaces.
     */
    private fun textOf(view: View): String = buildString {
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) append("  ").append(v.text).append('\n')
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
    }
}
