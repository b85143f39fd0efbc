package com.ng.nova.loan.nairamax.ui

import android.widget.TextView
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.UserSession
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The agreements: the agreement screen lists the init data's agreements and opens one as a web page. */
class AgreementTest : AppTestBase() {

    @Test
    fun anAgreementOpensTheWebPageScreen() {
        // the app's start loads the init data, which lists the agreements
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(message = "the init data") { UserSession.initData?.agreements?.isNotEmpty() == true }
        waitFor(message = "the splash to move on") { shadowOf(splash).nextStartedActivity != null }
        val agreement = UserSession.initData!!.agreements!!.first()

        val screen = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        val terms = screen.findViewById<TextView>(R.id.tv_terms)
        assertEquals(agreement.name, terms.text.toString())
        tap(terms)
        waitFor(message = "the web page screen") { shadowOf(screen).peekNextStartedActivity() != null }

        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebkitActivity::class.java.name, web.component?.className)
        // ui/WebkitActivity.kt puts the url, flag, order, page and title under one hidden key: the title stays,
        // and the web page screen loads it as its url
        assertEquals(agreement.name, web.getStringExtra(""))
    }
}
