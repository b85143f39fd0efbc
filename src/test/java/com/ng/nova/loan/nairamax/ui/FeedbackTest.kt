package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.google.gson.JsonParser
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.bean.FeedbackBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Feedback on an FAQ entry and on other problems. The FAQ list itself is a `{}` call that the server
 * replacement answers with the shared object (viewmodel/FeedbackListViewModel.kt reads a list: its parse fails
 * and it toasts at :54), so the list stays empty: the tests pick an entry as the list's click does
 * (FeedbackListViewModel.onItemClick, ui/FeedbackListActivity.kt).
 */
class FeedbackTest : AppTestBase() {

    @Before
    fun signedIn() {
        signInAtServer(MOBILE)
    }

    private fun listScreen(): FeedbackListActivity = Robolectric.buildActivity(FeedbackListActivity::class.java).setup().get()

    /** Clicks [bean] on the list as a person would pick it, and opens the screen the list starts. */
    private fun <T : Activity> pick(bean: FeedbackBean, screen: Class<T>): T {
        val list = listScreen()
        list.viewModel.onItemClick(bean)
        waitFor(message = "the next screen") { shadowOf(list).peekNextStartedActivity() != null }
        val next = shadowOf(list).nextStartedActivity
        assertEquals(screen.name, next.component?.className)
        return Robolectric.buildActivity(screen, next).setup().get()
    }

    /**
     * Types [text] into the field [id] and lets the screen's state take it before anything else is typed: the screen
     * writes its state back into its fields, so a state still on its way would empty the next field typed.
     */
    private fun type(screen: BaseActivity<*, *, *, *>, id: Int, text: String) {
        screen.findViewById<EditText>(id).setText(text)
        waitFor(message = "the state to take \"$text\"") { screen.viewModel.container.stateFlow.value.toString().contains(text) }
    }

    @Test
    fun feedbackOnAnFaqEntryReachesTheServer() {
        val faq = JsonParser.parseString(javaClass.getResource("/server/faq.json")!!.readText())
            .asJsonObject.getAsJsonArray("faq")[0].asJsonObject
        val question = faq.get("type").asString
        val answer = faq.get("content").asString
        val detail = pick(FeedbackBean(question, answer), FeedbackDetailActivity::class.java)
        assertTrue(screenText(detail).contains(answer))

        tap(detail.findViewById(R.id.btn_no))
        waitFor(message = "the form") { detail.findViewById<View>(R.id.form_section).visibility == View.VISIBLE }
        type(detail, R.id.et_problem_desc, "The repay button does nothing.")
        type(detail, R.id.et_contact, "me@example.com")
        val confirm = detail.findViewById<View>(R.id.btn_feedback_confirm)
        waitFor(message = "Confirm enabled") { confirm.isEnabled }
        val before = server.feedback().size
        tap(confirm)
        waitFor(message = "the screen to close") { detail.isFinishing }

        val sent = server.feedback()
        assertEquals(before + 1, sent.size)
        val last = sent.last()
        assertEquals("The repay button does nothing.", last.get("opinion").asString)
        assertEquals("me@example.com", last.get("contactInformation").asString)
        assertEquals(MOBILE, last.get("mobile").asString)
        // ui/FeedbackDetailActivity.kt puts the question and the answer under one hidden key: the answer
        // arrives as the type, and the server files it under its question
        assertEquals(answer, last.get("type").asString)
        assertEquals(question, last.get("topic").asString)
    }

    @Test
    fun feedbackOnAnotherProblemReachesTheServer() {
        // the list's appended "others" item has the hidden type "" (FeedbackListViewModel.kt)
        val others = pick(FeedbackBean(""), FeedbackOthersActivity::class.java)
        type(others, R.id.et_problem_desc, "I cannot change my bank account.")
        type(others, R.id.et_contact, "08031234567")
        val confirm = others.findViewById<View>(R.id.btn_feedback_confirm)
        waitFor(message = "Confirm enabled") { confirm.isEnabled }
        val before = server.feedback().size
        tap(confirm)
        waitFor(message = "the screen to close") { others.isFinishing }

        val last = server.feedback().last()
        assertEquals(before + 1, server.feedback().size)
        assertEquals("", last.get("type").asString)
        assertEquals("I cannot change my bank account.", last.get("opinion").asString)
        assertEquals("08031234567", last.get("contactInformation").asString)
        assertEquals(MOBILE, last.get("mobile").asString)
    }

    @Test
    fun feedbackWithoutContactIsRefusedWithTheScreensMessage() {
        val others = pick(FeedbackBean(""), FeedbackOthersActivity::class.java)
        type(others, R.id.et_problem_desc, "Something is wrong.")
        val confirm = others.findViewById<View>(R.id.btn_feedback_confirm)
        assertFalse("Confirm stays off while the contact is empty", confirm.isEnabled)

        val before = server.feedback().size
        ShadowToast.reset()
        tap(confirm)
        waitFor(message = "the screen's message") { ShadowToast.shownToastCount() > 0 }
        // the message is one of the app's hidden strings (FeedbackOthersViewModel.kt)
        assertEquals("", ShadowToast.getTextOfLatestToast())
        assertEquals(before, server.feedback().size)
        assertFalse(others.isFinishing)
    }

    companion object {
        const val MOBILE = "8035550101"
    }
}
