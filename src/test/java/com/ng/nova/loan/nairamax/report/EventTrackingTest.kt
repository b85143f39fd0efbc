/*
 * Checks what the app reports to the server replacement as events. The server is shared by the
 * whole class, so each test first records how many events it already holds. Each test then waits
 * for a set number of new ones. The cached() helper reads the events kept on the device while the
 * server cannot be reached.
 */
package com.ng.nova.loan.nairamax.report

import android.os.Looper
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.net.NetRequestHelper
import com.ng.nova.loan.nairamax.ui.SplashActivity
import com.ng.nova.loan.nairamax.utils.BuriedPointCache
import com.ng.nova.loan.nairamax.utils.UserSession
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.net.ServerSocket

/**
 * Each test drives the splash screen through its lifecycle and reads the events from the server
 * replacement and from the device's cache.
 */
class EventTrackingTest : AppTestBase() {

    /**
     * runBlocking makes each call wait for the stored list on the test thread.
     */
    private fun cached() = runBlocking { BuriedPointCache.loadBuriedPoints(RuntimeEnvironment.getApplication()) }

    /** The app's start and exit (BaseApplication's process observer) are reported beside the screen's visit. */
    @Test
    fun theAppsStartAndExitAndAScreenVisitAreReported() {
        UserSession.cachedId.set("")
        // This is the baseline count, so the earlier tests' events do not count here.
        val before = server.events().size
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Exactly two new events are expected: the app's start and the splash being shown.
        waitFor(message = "the app-start and page-shown events") { server.events().size == before + 2 }
        val shown = server.events()[before]
        assertEquals("", shown.get("currentEventCode").asString)
        assertTrue(shown.has("visitStartTime"))
        // Destroying the only screen leads to the page-left event, and the process stop leads to
        // the app-exit event.
        splash.pause().stop().destroy()
        // the process counts as stopped 700 ms after its last screen (ProcessLifecycleOwner.TIMEOUT_MS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        waitFor(message = "the page-left and app-exit events") { server.events().size == before + 4 }
        // Of the two later events, only one carries a visit duration.
        assertEquals(1, server.events().drop(before + 2).count { it.has("visitDuration") })
    }

    /**
     * The home screen asks Adjust for its device id and would then report it; the SDK was started with the app token
     * Constants.ADJUST_API, a hidden string, so it never starts and never gives an id: no report reaches the server.
     */
    @Test
    fun theHomeScreensAdjustReportWaitsForAnIdTheSdkNeverGives() {
        // Signs in so that the splash opens the main screen with its Home tab.
        signInAtServer("2348030000002")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(message = "the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(com.ng.nova.loan.nairamax.ui.MainActivity::class.java,
            shadowOf(splash).nextStartedActivity).setup().get()
        waitFor(message = "the home tab") { main.supportFragmentManager.fragments.isNotEmpty() }
        // The sentinel tells a callback that never ran apart from one that ran with null.
        var adid: String? = "not asked"
        com.adjust.sdk.Adjust.getAdid { adid = it }
        val until = System.currentTimeMillis() + 1500
        // The waitFor call serves as a 1.5-second wait that keeps the main looper running.
        waitFor(message = "a second and a half") { System.currentTimeMillis() > until }
        assertTrue(adid.isNullOrEmpty() || adid == "not asked")
        assertTrue(server.adjustReports().isEmpty())
    }

    /**
     * Events made while requests fail are kept on the device. They are sent together once the base
     * URL points at a working server again.
     */
    @Test
    fun eventsMadeWhileTheServerIsDownAreSentInABatchOnceItIsBack() {
        UserSession.cachedId.set("2348030000001")
        // The port comes from a socket that is closed at once, so requests to it are refused and
        // the splash's event goes to the cache.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(NetRequestHelper.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor(message = "the event kept in the cache") { cached().isNotEmpty() }
        // This is the number of events waiting to be sent.
        val kept = cached().size
        val before = server.events().size

        // The base URL is restored before the screen closes, so the send that follows reaches the
        // server.
        System.setProperty(NetRequestHelper.BASE_URL_PROPERTY, server.baseUrl())
        splash.pause().stop().destroy()
        // The server must receive at least one more event than were cached: the cached ones plus
        // at least one made while the screen closes. The cache must also end up empty.
        waitFor(message = "the cached events sent") { cached().isEmpty() && server.events().size >= before + kept + 1 }
    }
}
