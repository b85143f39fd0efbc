package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.constants.PrimaryConstants
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Cancelling the account: More -> cancel account -> code, reason, confirm -> signed out; the login screen then refuses the number. */
class CancelAccountTest : AppTestBase() {

    /** Taps the confirm button of the pop showing over [screen]. */
    private fun confirmPop(screen: Activity) {
        var button: View? = null
        waitFor(message = "the pop") { screen.window.decorView.findViewById<View>(R.id.pop_confirm_tv)?.also { button = it } != null }
        tap(button!!)
    }

    private fun <T : Activity> next(from: Activity, screen: Class<T>): T {
        waitFor(message = screen.simpleName) { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Signed in as [mobile]: More -> cancel account -> confirm -> get the code -> type what [typed] makes of it ->
     * pick the first reason -> Confirm -> confirm the pop. Returns the cancel-account screen.
     */
    private fun cancelWithCode(mobile: String, typed: (String) -> String): CancelAccountActivity {
        signInAtServer(mobile)
        // what the login leaves: the mobile under its key (LoginOTPViewModel.kt), no code sent in the last minute
        PreferenceStore.writeString(PrimaryConstants.KEY_MOBILE, mobile)
        PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, 0L)

        val more = Robolectric.buildActivity(MoreActivity::class.java).setup().get()
        tap(more.findViewById(R.id.tv_cancel_account))
        confirmPop(more)
        val cancel = next(more, CancelAccountActivity::class.java)
        waitFor(message = "the phone") { screenText(cancel).contains(mobile) }

        val getCode = cancel.findViewById<View>(R.id.btn_get_code)
        waitFor(message = "Get code enabled") { getCode.isEnabled }
        tap(getCode)
        waitFor(message = "the code sent") { !getCode.isEnabled }
        cancel.findViewById<EditText>(R.id.et_otp).setText(typed(server.lastCode(mobile)!!))

        tap(cancel.findViewById(R.id.et_reason))
        var reasons: RecyclerView? = null
        waitFor(message = "the reasons") {
            reasons = cancel.window.decorView.findViewById(R.id.bottom_rv)
            reasons?.findViewHolderForAdapterPosition(0) != null
        }
        tap(reasons!!.findViewHolderForAdapterPosition(0)!!.itemView)
        val submit = cancel.findViewById<View>(R.id.btn_confirm)
        waitFor(message = "Confirm enabled") { submit.isEnabled }
        tap(submit)
        ShadowToast.reset()
        confirmPop(cancel)
        return cancel
    }

    @Test
    fun anAccountCancelledWithItsCodeIsRefusedAtLogin() {
        val cancel = cancelWithCode(MOBILE) { it }
        waitFor(message = "the cancellation") { server.user(MOBILE)!!.get("status").asString != "active" }
        assertEquals("cancelling", server.user(MOBILE)!!.get("status").asString)
        assertEquals("the first reason's code is its index", "0", server.user(MOBILE)!!.get("cancelCode").asString)

        confirmPop(cancel) // the success pop: signs out and opens the phone screen
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor(message = "the phone screen") { app.peekNextStartedActivity() != null }
        val login: Intent = app.nextStartedActivity
        assertEquals(LoginPhoneActivity::class.java.name, login.component?.className)

        // a minute later, the number is typed again on the phone screen
        PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, 0L)
        val phone = Robolectric.buildActivity(LoginPhoneActivity::class.java, login).setup().get()
        val codeBefore = server.lastCode(MOBILE)
        phone.findViewById<EditText>(R.id.phone_et).apply { requestFocus(); setText(MOBILE); clearFocus() }
        ShadowToast.reset()
        tap(phone.findViewById(R.id.next_btn))
        waitFor(message = "the server's answer") { ShadowToast.shownToastCount() > 0 }
        assertEquals("This account is being cancelled.", ShadowToast.getTextOfLatestToast())
        assertEquals("no new code is sent", codeBefore, server.lastCode(MOBILE))
    }

    @Test
    fun aWrongCodeIsRefusedWithTheServersMessage() {
        val cancel = cancelWithCode(OTHER_MOBILE) { if (it == "111111") "222222" else "111111" }
        waitFor(message = "the server's answer") { ShadowToast.shownToastCount() > 0 }
        // CancelAccountViewModel.kt shows its code error only for the hidden code "": the message is toasted
        assertEquals("The code is wrong or has expired.", ShadowToast.getTextOfLatestToast())
        assertEquals("active", server.user(OTHER_MOBILE)!!.get("status").asString)
        assertFalse(cancel.isFinishing)
    }

    companion object {
        const val MOBILE = "8035550202"
        const val OTHER_MOBILE = "8035550203"
    }
}
