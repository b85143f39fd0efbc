/*
 * Fills each onboarding form the way a user would and checks what the test server stored. @Before
 * gives every test a fresh server user, saves the init data into UserSession and clears the
 * process bean. `open` builds a screen and records it in `shown`; `type` and `settle`'s failure
 * message read that, so `open` has to come first. Every input helper ends in `settle`, which moves
 * the main looper on 50 ms per poll. `click` first idles 600 ms to get past the screens' click
 * debounce. A form that is sent appears in the user's `forms` under its own key, and a refused
 * form leaves that key null.
 */
package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.widget.SmartEditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The onboarding forms, each opened in a signed-in state and filled as a user would.
 * Every page code is hidden (""), so after a form the next-page helper (NextPageNavigationHelper.kt)
 * opens the personal form again, whatever step the server names next.
 */
class OnboardingFormsTest : AppTestBase() {

    private lateinit var mobile: String

    @Before
    fun signIn() {
        // a new user for each test
        mobile = generateSequence(1000001) { it + 1 }.map { "0803$it" }.first { server.user(it) == null }
        signInAtServer(mobile)
        // Posts "{}" to the server and turns the reply's `obj` member back into text. It is stored
        // with runBlocking, so the init data is in place before any screen is built.
        val init = JsonParser.parseString(post("{}")).asJsonObject["obj"].toString()
        runBlocking { UserSession.saveInitData(init) }
        // Without a process bean the forms behave as for a new customer;
        // `returningCustomerIsNotAskedTheLoanTerm` sets one itself.
        UserSession.setProcessBean(null)
    }

    // ---- the forms ----

    @Test
    fun bvnFormIsSentAndThePersonalFormOpensNext() {
        val bvn = open(BVNInformationActivity::class.java)
        assertFalse(bvn.binding.nextBtn.isEnabled)
        type(bvn.binding.etBvnNumber, "22123456789")
        type(bvn.binding.etFirstName, "Ada")
        type(bvn.binding.etMiddleName, "Ngozi")
        type(bvn.binding.etLastName, "Okafor")
        settle(message = "Next enabled") { bvn.binding.nextBtn.isEnabled }
        // The counter shows the number of BVN digits typed: 11 for "22123456789".
        assertEquals("11", bvn.binding.tvBvnCount.text.toString())

        click(bvn.binding.nextBtn)
        assertNextIsThePersonalForm(bvn)
        val form = forms()["bvn"].asJsonObject
        assertEquals("22123456789", form["bvn"].asString)
        assertEquals("Ada", form["firstName"].asString)
        assertEquals("Ngozi", form["middleName"].asString)
        assertEquals("Okafor", form["lastName"].asString)
    }

    @Test
    fun questionnaireIsSentAndThePersonalFormOpensNext() {
        val research = open(ResearchActivity::class.java)
        val b = research.binding
        // the five lists are the same items: their type codes are hidden (ResearchActivity.kt)
        pick(research, b.etCurrentInternetLoans, "Male")
        pick(research, b.etHasBorrowedFromInternet, "Female")
        pick(research, b.etDesiredCreditLimit, "Spouse")
        // Three of the five answers are not enough, so Next stays off until all five are picked.
        assertFalse(b.nextBtn.isEnabled)
        pick(research, b.etCurrentMaxLoanAmount, "Sibling")
        pick(research, b.etDesiredLoanTerm, "Parent")
        settle(message = "Next enabled") { b.nextBtn.isEnabled }

        click(b.nextBtn)
        assertNextIsThePersonalForm(research)
        val form = forms()["questionnaire"].asJsonObject
        assertEquals("Male", form["currentOnlineLoanCount"].asString)
        assertEquals("Female", form["hasInternetLoanHistory"].asString)
        assertEquals("Spouse", form["desiredCreditLimit"].asString)
        assertEquals("Sibling", form["currentMaxLoanAmount"].asString)
        assertEquals("Parent", form["desiredLoanTerm"].asString)
    }

    @Test
    fun contactsArePickedOrTypedThenSentAndThePersonalFormOpensNext() {
        val contact = open(ContactInformationActivity::class.java)
        val b = contact.binding
        // the notice's confirm: names and phones are to be picked from the phone book
        clickId(contact, R.id.positive_tv)
        // After the positive button the name field opens the phone book instead of taking typing.
        assertEquals(SmartEditText.Mode.SELECT, b.contact1NameEt.mode)

        // the phone book answers the picker intent; the contact's columns are read under hidden names
        // (ContactInformationActivity.getRawContactInfo), so the pick yields nothing and the form asks for typing
        val picker = ComponentName("com.android.contacts", "com.android.contacts.Picker")
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // The picker is registered with a filter of empty action, default category and content
        // scheme, so that an activity is there for the name field's request to reach.
        packages.addActivityIfNotPresent(picker)
        packages.addIntentFilterForActivity(picker, IntentFilter("").apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content") })
        click(b.contact1NameEt)
        // This consumes the request, which has to point at the phone-number table.
        val asked = shadowOf(contact).nextStartedActivityForResult
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, asked.intent.data)
        // The phone book's answer is a single data row URI, returned with RESULT_OK.
        shadowOf(contact).receiveResult(asked.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        settle(message = "input mode") { b.contact1NameEt.mode == SmartEditText.Mode.INPUT }

        pick(contact, b.contact1RelationshipTv, "Parent")
        type(b.contact1NameEt, "Ngozi")
        type(b.contact1PhoneEt, "08031234567")
        pick(contact, b.contact2RelationshipTv, "Friend")
        type(b.contact2NameEt, "Tunde")
        type(b.contact2PhoneEt, "07061234567")
        settle(message = "Next enabled") { b.nextBtn.isEnabled }

        click(b.nextBtn)
        assertNextIsThePersonalForm(contact)
        // The list keeps form order: the first contact, then the second.
        val list = forms()["contact"].asJsonObject["contactList"].asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("Parent", "Friend"), list.map { it["relation"].asString })
        assertEquals(listOf("Ngozi", "Tunde"), list.map { it["fullName"].asString })
        assertEquals(listOf("08031234567", "07061234567"), list.map { it["mobile"].asString })
    }

    @Test
    fun personalFormRefusesEveryEmailAndKeepsNextDisabled() {
        val personal = open(PersonalInformationActivity::class.java)
        val b = personal.binding
        pick(personal, b.etGender, "Female")
        click(b.etDateOfBirth)
        settle(message = "date picker") { find(personal.window.decorView) { it.id == R.id.sub_tv } != null }
        // Confirming the date picker without scrolling is expected to give 01/01/2000, as checked
        // next.
        clickId(personal, R.id.sub_tv)
        settle(message = "date of birth") { b.etDateOfBirth.text == "01/01/2000" }
        click(b.etDateResidence)
        // No wait for the second picker here, because `clickId` itself waits until `sub_tv` is
        // shown.
        clickId(personal, R.id.sub_tv)
        settle(message = "residence date") { b.etDateResidence.text.isNotBlank() }
        pick(personal, b.etLoanPurpose, "Parent")
        type(b.etAddressDetails, "12 Marina Road")
        assertEquals("12 Marina Road", b.etAddressDetails.text)

        // the e-mail pattern is hidden (Constants.EMAIL_PATTERN): every address typed is refused on leaving the field
        type(b.etEmail, "ada@example.com")
        // The e-mail check runs when the field loses focus, so clearing focus is what brings up
        // the error.
        b.etEmail.editText.clearFocus()
        settle(message = "e-mail error") { b.emailErrorTv.visibility == View.VISIBLE }
        assertEquals("Please enter a valid email address", b.emailErrorTv.text.toString())

        // and the address can't be picked (see the address picker's test)
        assertFalse(b.btnNext.isEnabled)
        // Nothing was sent, so the server holds no "basic" form for this user.
        assertNull(forms().get("basic"))
    }

    @Test
    fun workFormShowsTheCompanyFieldsAndStopsAtTheAddress() {
        val work = open(WorkInformationActivity::class.java)
        val b = work.binding
        // The company fields stay hidden until an employment status is picked.
        assertEquals(View.GONE, b.etCompanyName.visibility)
        pick(work, b.etEmploymentStatus, "Friend")
        settle(message = "company fields") { b.etCompanyName.visibility == View.VISIBLE }
        type(b.etMonthlySalary, "150000")
        type(b.etCompanyName, "Marina Foods Ltd")
        type(b.etAddressDetail, "4 Broad Street")
        click(b.etWorkTime)
        settle(message = "date picker") { find(work.window.decorView) { it.id == R.id.sub_tv } != null }
        clickId(work, R.id.sub_tv)
        settle(message = "working since") { b.etWorkTime.text.isNotBlank() }

        // the work address can't be picked (see the address picker's test), and is required with the company
        assertFalse(b.nextBtn.isEnabled)
        assertNull(forms().get("work"))
    }

    @Test
    fun addressPickerListsTheStatesThenAStatesTownsInTheStateList() {
        val personal = open(PersonalInformationActivity::class.java)
        click(personal.binding.addressSelect)
        // The state list is ready once both "Abia" and "Adamawa" are shown.
        settle(message = "states") { textView(personal, "Abia") != null && textView(personal, "Adamawa") != null }

        // both level codes are hidden (""): the towns fill the state list (AreaRequestCallback.kt)
        click(textView(personal, "Anambra")!!)
        // "Abia" disappearing while "Onitsha" appears shows that the towns replaced the states in
        // the same list.
        settle(message = "towns") { textView(personal, "Onitsha") != null && textView(personal, "Abia") == null }
        assertTrue(textView(personal, "Awka") != null && textView(personal, "Nnewi") != null)

        // so a town picked is asked for as a state, whose towns the server does not know
        click(textView(personal, "Onitsha")!!)
        settle(message = "the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Unknown state"))
        // After the refusal the address field is left empty.
        assertTrue(personal.binding.addressSelect.text.isEmpty())
    }

    // ---- checks the forms make ----

    @Test
    fun bvnOfTheWrongLengthOrAMissingLastNameKeepsNextDisabled() {
        val bvn = open(BVNInformationActivity::class.java)
        val b = bvn.binding
        // Ten digits, one short. The counter reads "10" in the error colour and Next stays off.
        type(b.etBvnNumber, "2212345678")
        type(b.etFirstName, "Ada")
        type(b.etLastName, "Okafor")
        settle(message = "state rendered") { b.etLastName.text == "Okafor" && b.tvBvnCount.text.toString() == "10" }
        assertEquals(bvn.getColor(R.color.error_text_color), b.tvBvnCount.currentTextColor)
        assertFalse(b.nextBtn.isEnabled)

        // Twelve digits are typed, but the field keeps only eleven ("22123456789"), so Next turns
        // on.
        type(b.etBvnNumber, "221234567890")
        settle(message = "eleven digits") { b.nextBtn.isEnabled }
        assertEquals("22123456789", b.etBvnNumber.text)
        // Emptying the last name turns Next off again, and no bvn form reaches the server.
        type(b.etLastName, "")
        settle(message = "Next disabled") { !b.nextBtn.isEnabled }
        assertNull(forms().get("bvn"))
    }

    @Test
    fun contactPhonesThatAreTheSameOrNotMobileNumbersAreRefused() {
        val contact = open(ContactInformationActivity::class.java)
        val b = contact.binding
        // The notice's other button; the test then types names directly instead of using the phone
        // book.
        clickId(contact, R.id.negative_tv)
        pick(contact, b.contact1RelationshipTv, "Spouse")
        type(b.contact1NameEt, "Ngozi")
        pick(contact, b.contact2RelationshipTv, "Sibling")
        type(b.contact2NameEt, "Tunde")

        type(b.contact1PhoneEt, "08031234567")
        type(b.contact2PhoneEt, "08031234567")
        // Leaving the second phone field runs the comparison; both error fields then show the
        // same-number message.
        b.contact2PhoneEt.editText.clearFocus()
        val same = contact.getString(R.string.same_mobile_msg)
        settle(message = "same-number message") { b.contact2PhoneErrorTv.isShown && b.contact2PhoneErrorTv.text == same }
        assertEquals(same, b.contact1PhoneErrorTv.text.toString())
        assertFalse(b.nextBtn.isEnabled)

        // Focus is taken back before retyping, so that the next `clearFocus` counts as leaving the
        // field again.
        b.contact2PhoneEt.editText.requestFocus()
        // Seven digits do not form a mobile number, so the error changes to the invalid-number
        // message.
        type(b.contact2PhoneEt, "0803123")
        b.contact2PhoneEt.editText.clearFocus()
        settle(message = "invalid-number message") { b.contact2PhoneErrorTv.text == contact.getString(R.string.phone_invalid) }
        assertFalse(b.nextBtn.isEnabled)
        assertNull(forms().get("contact"))
    }

    @Test
    fun returningCustomerIsNotAskedTheLoanTerm() {
        // a returning customer: the user process the app keeps (from Home) carries a process flag
        UserSession.setProcessBean(ProcessBean(null, null, null, null, null, null, null, "", null, null, null, "1", null, 0))
        val research = open(ResearchActivity::class.java)
        val b = research.binding
        // the form asks the server for the stored answers, then hides the loan term
        settle(message = "the loan term hidden") { !b.etDesiredLoanTerm.isShown && !b.desiredTitle.isShown }
        pick(research, b.etCurrentInternetLoans, "Male")
        pick(research, b.etHasBorrowedFromInternet, "Female")
        pick(research, b.etDesiredCreditLimit, "Spouse")
        pick(research, b.etCurrentMaxLoanAmount, "Sibling")
        settle(message = "Next enabled") { b.nextBtn.isEnabled }

        click(b.nextBtn)
        assertNextIsThePersonalForm(research)
        val form = forms()["questionnaire"].asJsonObject
        assertEquals("Sibling", form["currentMaxLoanAmount"].asString)
        // With the loan term hidden, the sent questionnaire has no `desiredLoanTerm` at all.
        assertNull(form["desiredLoanTerm"])
    }

    // ---- helpers ----

    /**
     * Lets the screen run until [done] holds: the main looper's clock moves on as it would for a user (layout
     * passes and delayed posts run, and the screens' debounced clicks, which drop a click within 500 ms of
     * the last, take the next one).
     */
    private fun settle(message: String = "condition", done: () -> Boolean) {
        // On a timeout the assertion is rethrown with the screen's text and the toasts, to show
        // where the flow stopped.
        try {
            waitFor(message = message) {
                // Each poll first moves the main looper's clock 50 ms, so layout passes and
                // delayed posts run before `done` is checked.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                done()
            }
        } catch (e: AssertionError) {
            // `shown` is null before any `open`, and the message then says so.
            val screen = shown?.let { screenText(it) }
            throw AssertionError("${e.message}\nscreen:\n$screen\ntoasts: ${ShadowToast.shownToastCount()} ${ShadowToast.getTextOfLatestToast()}", e)
        }
    }

    /**
     * The screen last built by `open`; `type` reads its view model's state.
     */
    private var shown: Activity? = null

    private fun forms(): JsonObject = server.user(mobile)!!["forms"].asJsonObject

    private fun <T : Activity> open(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        shown = activity
        // A single 50 ms idle lets the new screen's first layout and posts run.
        settle { true }
        return activity
    }

    private fun assertNextIsThePersonalForm(form: Activity) {
        // A sent form finishes itself, and only then is its started intent read.
        settle(message = "the next page") { form.isFinishing }
        val next = shadowOf(form).nextStartedActivity
        assertEquals(PersonalInformationActivity::class.java.name, next.component!!.className)
    }

    /** Types [text] as the user's whole input in [field], and lets the form take it in before the next. */
    private fun type(field: SmartEditText, text: String) {
        field.editText.requestFocus()
        field.editText.setText(text)
        // This reads back what the field kept rather than what was sent, since a field may cap its
        // input. A 12-digit BVN is kept as 11 digits.
        val typed = field.text
        settle(message = "\"$typed\" taken in") {
            // The state's text has to hold "=" plus the typed text followed by "," or ")". "Ada"
            // matches "firstName=Ada," but not "=Adaeze,", and the escape keeps characters such as
            // "." literal. An empty text waits for "=," or "=)".
            field.text == typed && (shown as BaseActivity<*, *, *, *>).viewModel.container.stateFlow.value.toString().contains(Regex("=${Regex.escape(typed)}[,)]"))
        }
    }

    /** Opens [field]'s list and picks [item]. */
    private fun pick(activity: Activity, field: SmartEditText, item: String) {
        click(field)
        // The item counts only once it is shown as a plain text view, so the list must be open.
        settle(message = "list item $item") { textView(activity, item) != null }
        click(textView(activity, item)!!)
        // Done when the field shows the item and the list has closed, so that no later lookup hits
        // the old list.
        settle(message = "$item picked") { field.text == item && textView(activity, item) == null }
    }

    private fun clickId(activity: Activity, id: Int) {
        // Only a shown view counts, so a hidden view with the same id in the tree is skipped.
        settle(message = "view $id") { find(activity.window.decorView) { it.id == id && it.isShown } != null }
        click(find(activity.window.decorView) { it.id == id && it.isShown }!!)
        settle { true }
    }

    private fun textView(activity: Activity, text: String): View? =
        find(activity.window.decorView) { it is TextView && it !is android.widget.EditText && it.isShown && it.text.toString() == text }

    private fun click(view: View) {
        var v: View? = view
        // Climbs from the view to the nearest view with a click listener, so a label inside a
        // clickable row clicks the row.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        if (v == null) fail("nothing to click at $view")
        // 600 ms is more than the screens' 500 ms debounce, so this click is not dropped after the
        // previous one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        v!!.performClick()
        settle { true }
    }

    private fun find(root: View, test: (View) -> Boolean): View? {
        // Depth-first, pre-order: the root is tested before its children, and the first match
        // wins.
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }
}
