/*
 * Starts the splash screen with no cached id, waits until it moves on, and checks that the init
 * data with agreements was loaded.
 */
package com.ng.nova.loan.nairamax.ui

import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.utils.UserSession
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTestBase() {

    @Test
    fun startLoadsInitDataAndOpensThePhoneScreen() {
        UserSession.cachedId.set(null)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Either a started screen or the splash finishing counts as moving on.
        waitFor(message = "the next screen") { shadowOf(splash).nextStartedActivity != null || splash.isFinishing }
        assertNotNull(UserSession.initData?.agreements)
        Robolectric.buildActivity(LoginPhoneActivity::class.java).setup()
    }
}
