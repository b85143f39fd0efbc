/*
 * Drives the signed-in app under Robolectric. Each test signs a mobile in at the test server,
 * builds the splash, and then builds MainActivity from the intent the splash started. Launches are
 * read from a shadow's queue of started intents. `peekNextStartedActivity` only looks at the
 * queue, while `nextStartedActivity` removes the entry, so every expected launch is taken once and
 * in order. `firstOf` searches the view tree depth first to reach the coupon float, which has no
 * id in use here.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.constants.PrimaryConstants
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.SessionCache
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.widget.LevitatingDragView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home from the user's process, the me tab and its entries, and logout. */
class MainScreenTest : AppTestBase() {

    /** Signs [mobile] in at the server and starts the app: the splash loads the init data and opens the main screen. */
    private fun mainScreenOf(mobile: String): MainActivity {
        // The sign-in comes before the splash is built, because the splash's next screen is
        // asserted right after to be MainActivity.
        signInAtServer(mobile)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(message = "the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        // This removes the intent from the splash's queue. Building MainActivity from it hands
        // over whatever the splash put in it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    /**
     * Waits for a launch and consumes it, so the next call sees the following launch rather than
     * this one again.
     */
    private fun startedFrom(main: MainActivity, message: String): Intent {
        waitFor(message = message) { shadowOf(main).peekNextStartedActivity() != null }
        return shadowOf(main).nextStartedActivity
    }

    private fun meTab(main: MainActivity): View {
        tap(main.findViewById(R.id.nav_me))
        // The tap's result shows up only after the looper runs, so the wait checks for a visible
        // MeFragment, not just its presence.
        waitFor(message = "the me tab") { main.supportFragmentManager.fragments.any { it is MeFragment && it.isVisible } }
        return main.supportFragmentManager.fragments.first { it is MeFragment }.requireView()
    }

    /**
     * Depth-first, pre-order search that returns the first view of `type`. It returns null when no
     * descendant matches, including for a group with no children.
     */
    private fun <T : View> ViewGroup.firstOf(type: Class<T>): T? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (type.isInstance(child)) return type.cast(child)
            // This returns only when the subtree held a match; otherwise the loop goes on to the
            // next sibling.
            if (child is ViewGroup) child.firstOf(type)?.let { return it }
        }
        return null
    }

    @Test
    fun theHomeTabShowsTheProductsOfTheUsersProcess() {
        val main = mainScreenOf("8032220001")
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
        // Each poll moves the main looper's clock 20 ms so that delayed posts run. "Salary
        // Advance" appearing is taken as the sign that the list has arrived.
        waitFor(message = "the product list") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            textOf(home).contains("Salary Advance")
        }
        val text = textOf(home)
        assertTrue(text, text.contains("Quick Cash") && text.contains("Flexi Loan"))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.product_list_scroll).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.loan_ll).visibility)

        // a new user holds coupons (the process's availableCouponSize): the coupon float shows and opens them
        val float = (home as ViewGroup).firstOf(LevitatingDragView::class.java)
        assertNotNull("the coupon float", float)
        val now = SystemClock.uptimeMillis()
        // A down event and an up event at the same point (5, 5), sharing one down time and 50 ms
        // apart, are sent straight to the icon view. This is a press with no movement, rather than
        // a `tap` through the float.
        float!!.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        float.iconView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        assertEquals(CouponActivity::class.java.name, startedFrom(main, "the coupons").component?.className)
    }

    @Test
    fun theMeTabOpensItsEntries() {
        // the mobile as the code screen keeps it at login (LoginOTPViewModel)
        PreferenceStore.writeString(PrimaryConstants.KEY_MOBILE, "8032220002")
        val main = mainScreenOf("8032220002")
        val me = meTab(main)
        val text = textOf(me)
        assertEquals("8032220002", me.findViewById<TextView>(R.id.phone_num).text.toString())
        // The assertion message carries the whole tab text, so a failure shows which entries were
        // there.
        for (entry in listOf("Loan History", "Coupons", "Bank Account", "Notifications", "Agreements", "About Us", "Share", "More", "Sign Out")) {
            assertTrue("$entry in $text", text.contains(entry))
        }

        tap(me.findViewById(R.id.notification))
        // The notice screen is built from the intent the me tab started, so its extras match a
        // real launch.
        val notice = Robolectric.buildActivity(NoticeActivity::class.java, startedFrom(main, "the notices")).setup().get()
        assertTrue(screenText(notice).contains("No notifications yet"))

        tap(me.findViewById(R.id.about_us))
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, startedFrom(main, "about us")).setup().get()
        assertEquals("Version V1.0", about.findViewById<TextView>(R.id.version).text.toString())
        // e-mail and company are both the init data's mConfigs item under the hidden code: the customer service
        assertEquals("07001234567", about.findViewById<TextView>(R.id.email_tv).text.toString())

        tap(me.findViewById(R.id.share))
        // The pop's views are looked up through the main screen, so a non-null result means the
        // pop is up. The same lookup returning null at the end shows it has closed.
        waitFor(message = "the share pop") { main.findViewById<View>(R.id.whats_app) != null }
        tap(main.findViewById(R.id.whats_app))
        val share = startedFrom(main, "the share")
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share intent is pinned to one package, and its text is the same number the about
        // screen shows.
        assertEquals("com.whatsapp", share.`package`)
        assertEquals("07001234567", share.getStringExtra(Intent.EXTRA_TEXT))
        assertNull("the pop closes", main.findViewById<View>(R.id.whats_app))
    }

    @Test
    fun logoutReturnsToTheLoginScreen() {
        val main = mainScreenOf("8032220003")
        // The app reads the session's token as it starts (BaseApplication.kt), which keeps it in memory
        UserSession.isLoggedIn
        val me = meTab(main)
        tap(me.findViewById(R.id.sign_out))
        waitFor(message = "the confirm pop") { main.findViewById<View>(R.id.pop_confirm_tv) != null }
        tap(main.findViewById(R.id.pop_confirm_tv))

        // The login screen is looked for in the application's queue of started activities, not the
        // main screen's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor(message = "the login screen") { app.peekNextStartedActivity() != null }
        assertEquals(LoginPhoneActivity::class.java.name, app.nextStartedActivity.component?.className)
        assertTrue("the main screen is closed", main.isFinishing)
        // Logout has to clear both in-memory caches, the user id and the token, not only finish
        // the screen.
        assertNull("the user id is forgotten", UserSession.cachedId.get())
        assertNull("the token is forgotten", SessionCache.cachedToken.get())
    }
}
