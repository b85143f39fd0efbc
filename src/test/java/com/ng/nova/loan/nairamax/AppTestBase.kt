package com.ng.nova.loan.nairamax

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ng.nova.loan.nairamax.net.NetRequestHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import com.ng.nova.loan.nairamax.base.Ktx
import com.ng.nova.loan.nairamax.utils.SessionCache
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import stack.ActivityStack
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import server.LoanServer

/** Runs the app under Robolectric against the server replacement, started on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {

    /**
     * Each test starts as a fresh install would: the stores' context, the session's in-memory caches and the activity
     * stack (process-wide objects that outlive one test's application) are those of this test's application, the app's context and start-up providers are created as the host
     * would create them, and the base URL points at the server replacement.
     */
    @Before
    fun freshProcess() {
        PreferenceStore.appContext = org.robolectric.RuntimeEnvironment.getApplication()
        SessionCache.cachedId.set(null)
        SessionCache.cachedToken.set(null)
        SessionCache.cachedInitData.set(null)
        SessionCache.cachedProcessBean.set(null)
        ActivityStack.instance.getActivityList().clear()
        Robolectric.setupContentProvider(Ktx::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        System.setProperty(NetRequestHelper.BASE_URL_PROPERTY, server.baseUrl())
    }

    /**
     * The process's lifecycle (ProcessLifecycleOwner, which the start-up provider attaches to the application) is
     * process-wide too: it goes back to a new process's state, for the next case's application and provider.
     */
    @After
    fun endProcess() {
        val owner = ProcessLifecycleOwner.get()
        fun set(name: String, value: Any) =
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        set("registry", LifecycleRegistry(owner))
        set("startedCounter", 0)
        set("resumedCounter", 0)
        set("pauseSent", true)
        set("stopSent", true)
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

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

    /**
     * Taps [view] as a person does, a moment after the last tap: the app's click helper drops a tap within 500 ms
     * of the last one, and the emulated clock starts at 100 ms.
     */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    /**
     * Signs [mobile] in at the server replacement as the app's send-code and login calls do, so that the screens
     * reached after login have a current user; the app itself is told it is signed in through its session.
     */
    fun signInAtServer(mobile: String) {
        post("""{"mobile":"$mobile","smsType":""}""")
        post("""{"mobile":"$mobile","code":"${server.lastCode(mobile)}"}""")
        com.ng.nova.loan.nairamax.utils.UserSession.cachedId.set(mobile)
    }

    /** Posts [json] to the server replacement as the app's request library does; returns the reply's body. */
    fun post(json: String): String {
        val body = json.toRequestBody("application/json".toMediaType())
        return OkHttpClient().newCall(Request.Builder().url(server.baseUrl()).post(body).build()).execute().use {
            it.body!!.string()
        }
    }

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
