package com.ng.nova.loan.nairamax.ui

import androidx.datastore.preferences.core.edit
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.constants.PrimaryConstants
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Phone number and send code, then code and login, through the two login screens. */
class LoginTest : AppTestBase() {

    /** A fresh install on a touch screen (where leaving a field leaves no view focused): no user, no code sent lately, nothing cached. */
    @Before
    fun freshInstall() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        UserSession.cachedId.set(null)
        PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, 0L)
        kotlinx.coroutines.runBlocking {
            PreferenceStore.getCacheStore(org.robolectric.RuntimeEnvironment.getApplication()).edit { it.clear() }
        }
    }

    /** Starts the app: the splash loads the init data (the phone rule among it) and opens the phone screen. */
    private fun phoneScreen(): LoginPhoneActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor(message = "the phone screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginPhoneActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(LoginPhoneActivity::class.java, next).setup().get()
    }

    /** Types [number] into the phone field and, unless told not to, leaves it as a person moving on to the button does. */
    private fun typePhone(screen: LoginPhoneActivity, number: String, leave: Boolean = true): EditText {
        val phone = screen.findViewById<EditText>(R.id.phone_et)
        phone.requestFocus()
        phone.setText(number)
        if (leave) phone.clearFocus()
        return phone
    }

    /** Sends a code to [mobile] from the phone screen and opens the code screen it starts. */
    private fun codeScreenFor(mobile: String): LoginOTPActivity {
        val screen = phoneScreen()
        typePhone(screen, mobile)
        tap(screen.findViewById(R.id.next_btn))
        waitFor(message = "the code screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LoginOTPActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(LoginOTPActivity::class.java, next).setup().get()
    }

    private fun typeCode(screen: LoginOTPActivity, code: String) {
        val cells = screen.findViewById<OtpCodeInputView>(R.id.otp_input_view).editTexts
        code.forEachIndexed { i, digit -> cells[i].setText(digit.toString()) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun visibleText(screen: android.app.Activity, id: Int): String? =
        screen.findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun aPhoneNumberLeadsToTheCodeScreenWithTheCodeSent() {
        val screen = phoneScreen()
        val button = screen.findViewById<View>(R.id.next_btn)
        assertTrue(screenText(screen).contains("By continuing you agree to our Terms"))
        typePhone(screen, "8031110001")
        assertTrue("Next is enabled for a valid number", button.isEnabled)
        tap(button)
        waitFor(message = "the code screen") { shadowOf(screen).peekNextStartedActivity() != null }

        assertNotNull("the server made a code for the mobile", server.lastCode("8031110001"))
        val code = Robolectric.buildActivity(LoginOTPActivity::class.java, shadowOf(screen).nextStartedActivity).setup().get()
        assertEquals("Verification code sent", visibleText(code, R.id.sent_tv))
        assertTrue(screenText(code).contains("Enter verification code"))
    }

    /** A minute or more after the last code the resend link is on at once, and a tap on it sends a new code. */
    @Test
    fun theResendLinkSendsANewCodeWhenNoCountdownRuns() {
        PreferenceStore.writeString(PrimaryConstants.KEY_MOBILE, "8031110007")
        val screen = Robolectric.buildActivity(LoginOTPActivity::class.java, Intent(
            org.robolectric.RuntimeEnvironment.getApplication(), LoginOTPActivity::class.java)).setup().get()
        val resend = screen.findViewById<TextView>(R.id.resend_tv)
        assertTrue("no countdown runs", resend.isEnabled)
        tap(resend)
        waitFor(message = "the new code") { server.lastCode("8031110007") != null }
        // the app notes the send time when the answer arrives: let it, so that it lands in this case's store
        waitFor(message = "the send time noted") { PreferenceStore.readLong(PrimaryConstants.KEY_OTP_SEND_TIME) != 0L }
    }

    @Test
    fun aLeadingZeroIsRefusedWithTheScreensMessage() {
        val screen = phoneScreen()
        val phone = typePhone(screen, "08031110002", leave = false)
        assertEquals("", phone.text.toString())
        assertEquals(screen.getString(R.string.start_with_0), visibleText(screen, R.id.error_tv))
        assertFalse(screen.findViewById<View>(R.id.next_btn).isEnabled)
    }

    @Test
    fun aNumberTheRuleRefusesKeepsNextOff() {
        val screen = phoneScreen()
        typePhone(screen, "6031110003")
        assertEquals(screen.getString(R.string.phone_invalid), visibleText(screen, R.id.error_tv))
        assertFalse(screen.findViewById<View>(R.id.next_btn).isEnabled)
        assertNull("no code is sent", server.lastCode("6031110003"))
    }

    /**
     * From a fresh install the code screen does not know the mobile: LoginOTPActivity.start puts the mobile, the
     * time and the sent flag under one hidden key, so the mobile is lost and the login stops before any request.
     */
    @Test
    fun theRightCodeFromAFreshInstallStopsWithoutTheMobile() {
        val screen = codeScreenFor("8031110004")
        typeCode(screen, server.lastCode("8031110004")!!)
        val logIn = screen.findViewById<View>(R.id.next_btn)
        assertTrue("Log In is enabled once the code is complete", logIn.isEnabled)
        tap(logIn)
        waitFor(message = "the app's answer") { ShadowToast.shownToastCount() > 0 }

        assertEquals("", ShadowToast.getTextOfLatestToast())
        assertNull("no login reached the server", server.user("8031110004"))
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }

    /** With the mobile in the app's cache (where the code screen keeps it), the right code logs in. */
    @Test
    fun theRightCodeLogsInAndOpensTheMainScreen() {
        val screen = codeScreenFor("8031110005")
        PreferenceStore.writeString(PrimaryConstants.KEY_MOBILE, "8031110005")
        typeCode(screen, server.lastCode("8031110005")!!)
        tap(screen.findViewById(R.id.next_btn))
        waitFor(message = "the main screen") { shadowOf(screen).peekNextStartedActivity() != null }

        val main: Intent = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val user = server.user("8031110005")
        assertNotNull("the server created the user", user)
        assertEquals("active", user!!.get("status").asString)
        assertFalse(UserSession.cachedId.get().isNullOrBlank())
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val screen = codeScreenFor("8031110006")
        PreferenceStore.writeString(PrimaryConstants.KEY_MOBILE, "8031110006")
        val right = server.lastCode("8031110006")!!
        typeCode(screen, if (right == "111111") "222222" else "111111")
        tap(screen.findViewById(R.id.next_btn))
        waitFor(message = "the server's answer") { ShadowToast.shownToastCount() > 0 }

        assertEquals("The code is wrong or has expired.", ShadowToast.getTextOfLatestToast())
        assertNull("no user was created", server.user("8031110006"))
        assertNull(shadowOf(screen).peekNextStartedActivity())
    }
}
