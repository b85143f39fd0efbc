package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ng.nova.loan.nairamax.AppTestBase
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.bean.SupportBankDataBean
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.viewmodel.AccountAddViewModel
import com.ng.nova.loan.nairamax.widget.SmartEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Bank accounts and withdrawal: the screens driven as a user would, against the server replacement. */
class WithdrawalTest : AppTestBase() {

    private val host: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** Clicks [view] as a person would: the app's debounced clicks take one click per half second. */
    private fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        assertTrue("clickable", view.performClick())
    }

    /**
     * The activity that [from] started next, built from the intent the app made. (Robolectric keeps one queue of
     * started activities for the whole application: this reads the queue of starts with or without a result.)
     */
    private fun <T : Activity> opened(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: throw AssertionError("nothing was started")
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun obj(json: String): JsonObject = JsonParser.parseString(post(json)).asJsonObject

    /** Adds an account at the server as the account form's AddBankCardParam does. */
    private fun addAccountAtServer(number: String) {
        val reply = obj("""{"cardType":"","productIdArray":[],"bankAccount":"$number","bankCode":"044",""" +
                """"bankName":"Access Bank","firstName":"Ada","lastName":"Obi"}""")
        assertEquals("", reply["code"].asString)
    }

    /** Applies at the server as ApplyProductParam does; hands back the reply's result items. */
    private fun applyAtServer(mobile: String, vararg amounts: Pair<String, String>): ArrayList<ProductInfoBean> {
        val account = server.user(mobile)!!["accounts"].asJsonArray[0].asJsonObject["id"].asString
        val items = amounts.joinToString(",") { """{"productId":"${it.first}","applyAmount":"${it.second}"}""" }
        val reply = obj("""{"bankAccountId":"$account","applyInfoArray":[$items]}""")
        return beans(reply["obj"].asJsonObject["resultArray"].asJsonArray)
    }

    private fun beans(array: JsonArray): ArrayList<ProductInfoBean> =
        ArrayList(array.map { GsonUtils.getGson().fromJson(it, ProductInfoBean::class.java) })

    private fun orders(mobile: String): List<JsonObject> = server.user(mobile)!!["orders"].asJsonArray.map { it.asJsonObject }

    private fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The row of [list] that shows [text], after a layout pass (nothing draws under Robolectric). */
    private fun row(list: RecyclerView, text: String): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in textOf(it).lines() }
    }

    /**
     * The supported banks, from the server's data file. The app asks for them with an empty body, which the server
     * replacement answers with one object for all such calls (stubs/server/java/server/Calls.java, the dispatch
     * table): the list reader can't read it. Tests that need a bank put the list where the form keeps it once loaded.
     */
    private fun supportedBanks(): List<SupportBankDataBean> {
        val data = javaClass.classLoader!!.getResource("server/banks.json")!!.readText()
        return JsonParser.parseString(data).asJsonObject["banks"].asJsonArray
            .map { GsonUtils.getGson().fromJson(it, SupportBankDataBean::class.java) }
    }

    /**
     * The account form once its user-info call (which fills the names, AccountAddViewModel.kt) is answered:
     * its loading dialog shown and gone. A name typed before the answer would be drawn over by it.
     */
    private fun accountForm(intent: Intent): AccountAddActivity {
        val form = Robolectric.buildActivity(AccountAddActivity::class.java, intent).setup().get()
        waitFor(message = "the user info") {
            ShadowDialog.getLatestDialog()?.let { (it.context as ContextWrapper).baseContext === form && !it.isShowing } == true
        }
        return form
    }

    /** On the account form: picks [bank] on the bank screen (searched by [search]) and brings it back. */
    private fun pickBank(form: AccountAddActivity, search: String, bank: String) {
        form.viewModel.supportBankList = supportedBanks()
        form.findViewById<SmartEditText>(R.id.et_bank_name).performClick()
        waitFor(message = "the bank screen") { shadowOf(form).peekNextStartedActivityForResult() != null }
        val started = shadowOf(form).nextStartedActivityForResult
        val select = Robolectric.buildActivity(BankSelectActivity::class.java, started.intent).setup().get()
        select.findViewById<TextView>(R.id.search_edit_text).text = search
        val list = select.findViewById<RecyclerView>(R.id.all_banks_recycler_view)
        val other = supportedBanks().first { !it.name.contains(search, ignoreCase = true) }.name
        waitFor(message = bank) { row(list, bank) != null && row(list, other) == null }
        click(row(list, bank)!!)
        waitFor(message = "the bank screen to close") { select.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(select).resultCode)
        shadowOf(form).receiveResult(started.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        waitFor(message = "the bank on the form") { form.findViewById<SmartEditText>(R.id.et_bank_name).text == bank }
    }

    /**
     * Types [text] into the form's field [id] and waits until the form holds it ([held]) and has drawn that state:
     * the form draws every state back into its fields, so a field typed while an older state is still to be drawn
     * would be drawn over (held and shown on two checks in a row, each after the main looper ran).
     */
    private fun type(form: AccountAddActivity, id: Int, text: String, held: (AccountAddViewModel.AccountAddState) -> String) {
        val field = form.findViewById<SmartEditText>(id)
        field.editText.setText(text)
        var checks = 0
        waitFor(message = text) {
            checks = if (held(form.viewModel.container.stateFlow.value) == text && field.text == text) checks + 1 else 0
            checks == 2
        }
    }

    private fun digits(text: String) = text.filter { it.isDigit() }

    private fun accounts(mobile: String): List<JsonObject> = server.user(mobile)!!["accounts"].asJsonArray.map { it.asJsonObject }

    /** The products of the user process (the {} call), as Home and the withdrawal screens hold them. */
    private fun processProducts(): ArrayList<ProductInfoBean> = beans(obj("{}")["obj"].asJsonObject["productList"].asJsonArray)

    @Test
    fun singleProductShowsTheServersLoanAndAppliesWithTheDefaultAccount() {
        signInAtServer("08010000001")
        addAccountAtServer("0123456789")
        ProductSingleActivity.start(host, "Quick Cash", "P1001")
        val single = opened(host, ProductSingleActivity::class.java)
        waitFor(message = "the loan and the account") {
            text(single, R.id.tv_repay_amount) != "0.00" && text(single, R.id.tv_withdrawal_account).isNotBlank()
        }
        val loan = obj("""{"productId":"P1001"}""")["obj"].asJsonObject
        assertEquals(digits(loan["amount"].asString), digits(text(single, R.id.tv_loan_amount)))
        assertEquals(digits(loan["interest"].asString), digits(text(single, R.id.tv_interest)))
        assertEquals(digits(loan["processingFee"].asString), digits(text(single, R.id.tv_processing_fee)))
        assertEquals(digits(loan["receiveAmount"].asString), digits(text(single, R.id.tv_received_amount)))
        assertEquals(digits(loan["repayAmount"].asString), digits(text(single, R.id.tv_repay_amount)))
        assertEquals("Access Bank(0123456789)", text(single, R.id.tv_withdrawal_account))

        click(single.findViewById(R.id.btn_get_money))
        waitFor(message = "the screen to close") { single.isFinishing }
        val order = orders("08010000001").single()
        assertEquals("P1001", order["productId"].asString)
        assertEquals("review", order["status"].asString)
        assertEquals(loan["amount"].asString, order["amount"].asString)
        assertEquals(accounts("08010000001").single()["id"].asString, order["accountId"].asString)
    }

    @Test
    fun accountAddedFromTheWithdrawalIsListedAndChosen() {
        val mobile = "08010000002"
        signInAtServer(mobile)
        ProductSingleActivity.start(host, "Quick Cash", "P1001")
        val single = opened(host, ProductSingleActivity::class.java)
        waitFor(message = "the loan") { text(single, R.id.tv_repay_amount) != "0.00" }
        assertEquals(View.VISIBLE, single.findViewById<View>(R.id.tv_add_account).visibility)
        click(single.findViewById(R.id.layout_withdrawal_account))
        val added = shadowOf(single).nextStartedActivityForResult
        val form = accountForm(added.intent)

        // The bank field asks the server for the supported banks: the shared {} reply can't be read as a list, so
        // the form toasts and no bank screen opens (AccountAddViewModel.kt)
        form.findViewById<SmartEditText>(R.id.et_bank_name).performClick()
        waitFor(message = "the toast") { ShadowToast.shownToastCount() == 1 }
        assertNull(shadowOf(form).peekNextStartedActivityForResult())

        pickBank(form, "palm", "PalmPay")
        type(form, R.id.et_first_name, "Ada") { it.firstName }
        type(form, R.id.et_last_name, "Obi") { it.lastName }
        type(form, R.id.et_account_number, "0123456789") { it.accountNumber }
        waitFor(message = "Confirm") { form.findViewById<View>(R.id.btn_confirm).isEnabled }
        click(form.findViewById(R.id.btn_confirm))
        waitFor(message = "the form to close") { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        val account = accounts(mobile).single()
        assertEquals("PalmPay", account["bankName"].asString)
        assertEquals("0123456789", account["cardNo"].asString)
        assertEquals("Ada Obi", account["holder"].asString)
        assertEquals(account["id"].asString, server.user(mobile)!!["withdrawalAccounts"].asJsonObject["P1001"].asString)

        shadowOf(single).receiveResult(added.intent, shadowOf(form).resultCode, null)
        waitFor(message = "the new account") { text(single, R.id.tv_withdrawal_account) == "PalmPay(0123456789)" }
        assertTrue(single.findViewById<View>(R.id.btn_get_money).isEnabled)
    }

    @Test
    fun accountNumberOfWrongLengthIsRefused() {
        val mobile = "08010000003"
        signInAtServer(mobile)
        val form = accountForm(AccountAddActivity.createIntent(host, arrayListOf("P1001")))
        pickBank(form, "opay", "OPay")
        type(form, R.id.et_first_name, "Ada") { it.firstName }
        type(form, R.id.et_last_name, "Obi") { it.lastName }
        type(form, R.id.et_account_number, "012345678") { it.accountNumber }
        val count = form.findViewById<TextView>(R.id.tv_count)
        val confirm = form.findViewById<View>(R.id.btn_confirm)
        waitFor(message = "the count") { count.text.toString() == "9" }
        assertEquals("/10", text(form, R.id.tv_max_count))
        assertEquals(form.getColor(R.color.error_text_color), count.currentTextColor)
        assertFalse(confirm.isEnabled)
        click(confirm)
        waitFor { true }
        assertFalse(form.isFinishing)
        assertTrue(accounts(mobile).isEmpty())

        type(form, R.id.et_account_number, "0123456789") { it.accountNumber }
        waitFor(message = "Confirm") { confirm.isEnabled }
        assertEquals(form.getColor(R.color.main_color), count.currentTextColor)
    }

    @Test
    fun accountListCannotReadTheSharedReply() {
        signInAtServer("08010000004")
        addAccountAtServer("0123456789")
        AccountListActivity.start(host)
        val list = opened(host, AccountListActivity::class.java)
        // ProductParam without ids posts {}: the one object the server answers it with is no account list
        // (BankListCallback.kt toasts), so the screen stays empty
        waitFor(message = "the toast") { ShadowToast.shownToastCount() == 1 }
        assertTrue((list.findViewById<RecyclerView>(R.id.recycler_coupon_list).adapter as AccountListActivity.AccountAdapter).items.isEmpty())
        assertFalse(screenText(list).contains("0123456789"))
    }

    @Test
    fun multiProductScreenPreselectsTheDefaultAccount() {
        signInAtServer("08010000005")
        addAccountAtServer("0123456789")
        ProductMultiActivity.start(host, listOf("P1001", "P1002"))
        val multi = opened(host, ProductMultiActivity::class.java)
        waitFor(message = "the account") { text(multi, R.id.tv_withdrawal_account) == "Access Bank(0123456789)" }
        // The account list shows the bank's name and the account's number each in its own field
        click(multi.findViewById(R.id.layout_withdrawal_account))
        waitFor(message = "the account list") { multi.findViewById<RecyclerView>(R.id.bottom_rv) != null }
        val account = row(multi.findViewById(R.id.bottom_rv), "Access Bank")
        assertEquals("0123456789", account?.findViewById<TextView>(R.id.item_bank_number)?.text.toString())
        // The product info shares its body with the account list ({productIdArray}), which the server serves: the
        // reply is no ProductMultiResponseBean (RequestProductListInfoTrackCallback toasts), so nothing can be applied for
        waitFor(message = "the toast") { ShadowToast.shownToastCount() == 1 }
        assertTrue(multi.viewModel.container.stateFlow.value.productList.isEmpty())
        assertFalse(multi.findViewById<View>(R.id.btn_get_money).isEnabled)
    }

    @Test
    fun applyResultShowsEachProductsOutcome() {
        val mobile = "08010000006"
        signInAtServer(mobile)
        addAccountAtServer("0123456789")
        val products = processProducts()
        applyAtServer(mobile, "P1002" to "5000")
        // as the multi-product screen applies (each product's loan amount) and merges the results
        // (SubmitSelectedProductsCallback), then opens the result screen
        val results = applyAtServer(mobile, *products.map { it.productId!! to it.loanApplyDetail!!.amount!! }.toTypedArray())
        val merged = ArrayList(results.map { r ->
            products.first { it.productId == r.productId }.also { it.result = r.result; it.errorMessage = r.errorMessage }
        })
        ApplyResultActivity.start(host, merged.any { it.result == "" }, "Access Bank(0123456789)", merged)
        val result = opened(host, ApplyResultActivity::class.java)
        val list = result.findViewById<RecyclerView>(R.id.rv_products)
        waitFor(message = "the products") { row(list, "Quick Cash") != null && row(list, "Salary Advance") != null }
        val approved = textOf(row(list, "Quick Cash")!!)
        val refused = textOf(row(list, "Salary Advance")!!)
        assertTrue(approved, approved.contains("10,000.00"))
        assertTrue(refused, refused.contains("You already have a loan with Salary Advance."))
        assertFalse(approved, approved.contains("loan with"))

        click(result.findViewById(R.id.btn_back_home))
        waitFor(message = "home") { result.isFinishing }
    }

    @Test
    fun productStatusShowsTheProductAndItsAccount() {
        signInAtServer("08010000007")
        addAccountAtServer("0123456789")
        ProductStatusActivity.start(host, processProducts().first { it.productId == "P1001" })
        val status = opened(host, ProductStatusActivity::class.java)
        waitFor(message = "the status") { text(status, R.id.tv_hint_message).isNotBlank() }
        assertTrue(screenText(status).contains("Quick Cash"))
        assertEquals("Access Bank(6789)", text(status, R.id.tv_hint_message))
        assertEquals(View.GONE, status.findViewById<View>(R.id.btn_agree).visibility)

        click(status.findViewById(R.id.btn_back_home))
        waitFor(message = "home") { status.isFinishing }
    }

    @Test
    fun quotaConfirmShowsTheServersTrialAndConfirmsTheAmount() {
        val mobile = "08010000008"
        signInAtServer(mobile)
        addAccountAtServer("0123456789")
        val product = applyAtServer(mobile, "P1001" to "5000")[0]
        QuotaConfirmActivity.start(host, product)
        val quota = opened(host, QuotaConfirmActivity::class.java)
        val list = quota.findViewById<RecyclerView>(R.id.rv_quota_detail)
        waitFor(message = "the trial") { row(list, "5000.00") != null }
        val trial = obj("""{"productId":"P1001","orderId":"${product.orderId}","amount":"5000.00"}""")["obj"].asJsonObject
        assertTrue(textOf(row(list, "5000.00")!!).lines().contains(trial["repayAmount"].asString))

        click(row(list, "5000.00")!!.findViewById(R.id.btn_get_money))
        waitFor(message = "the screen to close") { quota.isFinishing }
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing)
        val order = orders(mobile).single()
        assertEquals("repay", order["status"].asString)
        assertEquals("5000.00", order["amount"].asString)
        assertEquals(trial["repayAmount"].asString, order["outstanding"].asString)
    }

    @Test
    fun repaymentPlanClosesForWantOfItsLoan() {
        signInAtServer("08010000009")
        ProductSingleActivity.start(host, "Quick Cash", "P1001")
        val single = opened(host, ProductSingleActivity::class.java)
        waitFor(message = "the loan") { text(single, R.id.tv_repay_amount) != "0.00" }
        click(single.findViewById(R.id.tv_repayment_plan))
        // RepaymentTrialActivity.start puts the loan, the name and the flag under one hidden key: only the flag
        // arrives (RepaymentTrialActivity.kt), so the plan screen closes at once
        val plan = opened(single, RepaymentTrialActivity::class.java)
        assertTrue(plan.isFinishing)

        // with the loan alone under that key, the plan shows its due date as the other screens show dates
        val loan = GsonUtils.getGson().fromJson(obj("""{"productId":"P1001"}""")["obj"], ApplyDetailBean::class.java)
        val shown = Robolectric.buildActivity(RepaymentTrialActivity::class.java,
            Intent(host, RepaymentTrialActivity::class.java).putExtra("", loan)).setup().get()
        val due = LocalDate.parse(loan.repayTime).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        waitFor(message = "the due date") { row(shown.findViewById(R.id.rv_periods), due) != null }
    }
}
