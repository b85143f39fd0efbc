/*
 * Drives a form for adding a bank account that is submitted with a list of product ids passed in
 * the intent. Field edits go to AccountAddViewModel through its update calls, and the resulting
 * state comes back through render, which fills the fields and enables the confirm button. Effects
 * from the view model either finish with RESULT_OK or open BankSelectActivity, whose result
 * returns through myLauncher to onBankSelectResult and from there into the view model. The
 * companion's static handlers make the same view-model and reporting calls as the inline
 * listeners, taking the activity as their first argument. productIdList is read in onCreate from
 * saved state or the intent, and is written back in onSaveInstanceState.
 */
package com.ng.nova.loan.nairamax.ui

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import tracking.reportClick
import tracking.reportEvent
import tracking.reportPageEnter
import tracking.reportPageExit
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import binding.FormLayoutBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.SupportBankDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.AccountAddViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import app.util.StringDecoder
import tracking.ScrollTrackerFactory
import util.ViewUtils

class AccountAddActivity : BaseActivity<FormLayoutBinding, AccountAddViewModel.AccountAddState, UiEffect, AccountAddViewModel>() {

    override fun inflateBinding(inflater: LayoutInflater): FormLayoutBinding {
        // Inflated without a parent; the root is cast to ConstraintLayout further down, so the
        // layout's root element must be one.
        val root = inflater.inflate(R.layout.activity_account_add, null, false)
        // Id of the first required view that could not be found
        var missingId = R.id.account_number_title
        // Each lookup first records the id it is about to check, so an early return@run leaves
        // missingId on the first absent view. For example, a missing et_bank_name was stored just
        // before its lookup, so the exception names it. The two titles and secure_layout are only
        // checked for presence and are not passed to the binding.
        run {
            if (ViewBindings.findChildViewById<TextView>(root, R.id.account_number_title) == null) return@run
            missingId = R.id.bank_name_title
            if (ViewBindings.findChildViewById<TextView>(root, R.id.bank_name_title) == null) return@run
            missingId = R.id.btn_confirm
            val btnConfirm = ViewBindings.findChildViewById<TextView>(root, R.id.btn_confirm) ?: return@run
            missingId = R.id.et_account_number
            val etAccountNumber = ViewBindings.findChildViewById<SmartEditText>(root, R.id.et_account_number) ?: return@run
            missingId = R.id.et_bank_name
            val etBankName = ViewBindings.findChildViewById<SmartEditText>(root, R.id.et_bank_name) ?: return@run
            missingId = R.id.et_first_name
            val etFirstName = ViewBindings.findChildViewById<SmartEditText>(root, R.id.et_first_name) ?: return@run
            missingId = R.id.et_last_name
            val etLastName = ViewBindings.findChildViewById<SmartEditText>(root, R.id.et_last_name) ?: return@run
            missingId = R.id.et_middle_name
            val etMiddleName = ViewBindings.findChildViewById<SmartEditText>(root, R.id.et_middle_name) ?: return@run
            missingId = R.id.info_banner_text
            val infoBannerText = ViewBindings.findChildViewById<TextView>(root, R.id.info_banner_text) ?: return@run
            missingId = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(root, R.id.scroll_view) ?: return@run
            missingId = R.id.secure_layout
            if (ViewBindings.findChildViewById<LinearLayout>(root, R.id.secure_layout) == null) return@run
            missingId = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(root, R.id.title_bar) ?: return@run
            missingId = R.id.tv_count
            val tvCount = ViewBindings.findChildViewById<TextView>(root, R.id.tv_count) ?: return@run
            missingId = R.id.tv_max_count
            val tvMaxCount = ViewBindings.findChildViewById<TextView>(root, R.id.tv_max_count) ?: return@run
            // Returns from inflateBinding itself, because run is inline; the code after the block
            // runs only when a lookup failed.
            return FormLayoutBinding(
                root as ConstraintLayout,
                btnConfirm,
                etAccountNumber,
                etBankName,
                etFirstName,
                etLastName,
                etMiddleName,
                infoBannerText,
                scrollView,
                titleBar,
                tvCount,
                tvMaxCount,
            )
        }
        val resourceName = root.resources.getResourceName(missingId)
        // The message ends with the full resource name of the missing view.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    companion object {
        /**
         * onCreate reads this list back from the intent extras when there is no saved state.
         */
        fun createIntent(context: Context, productIds: ArrayList<String>): Intent {
            return Intent(context, AccountAddActivity::class.java)
                .putExtra(StringDecoder.decode("", ""), productIds)
        }

        // The handlers that the dispatchers (AccountAddCallback, AccountAddFunction, AccountAddReporter) call

        /** The bank picked on BankSelectActivity becomes the account's bank. */
        @JvmStatic
        fun onBankSelectResult(activity: AccountAddActivity, result: ActivityResult) {
            // A cancelled pick or a missing bean leaves the state unchanged, but the bank field is
            // still deactivated below.
            if (result.resultCode == RESULT_OK) {
                result.data?.getParcelableExtra<SupportBankDataBean>(StringDecoder.decode("", ""))?.let { item ->
                    activity.reportEvent(Constants.BANK_NAME_EVENT, Action.SELECT, extra = item.name)
                    activity.viewModel.updateBankName(item.name, item.code)
                }
            }
            // Runs whether or not a bank was chosen.
            activity.binding.etBankName.setActive(false)
        }

        /** Drops the input focus once the keyboard is hidden (height 0). */
        @JvmStatic
        fun clearFocusOnIdle(activity: AccountAddActivity, height: Int) {
            // height comes from the keyboard listener registered in initView.
            if (height == 0) activity.currentFocus?.clearFocus()
        }

        /**
         * Unlike the other change handlers, this one reads the text from the field itself rather
         * than taking it as a parameter.
         */
        @JvmStatic
        fun onMiddleNameChanged(activity: AccountAddActivity, editText: SmartEditText): Any {
            activity.viewModel.updateMiddleName(editText.text)
            return Unit
        }

        @JvmStatic
        fun onConfirmClick(activity: AccountAddActivity, view: View): Any {
            activity.reportClick(Constants.CONFIRM_EVENT)
            // A null productIdList, with neither an extra nor saved state, submits an empty list
            // rather than skipping the request.
            activity.viewModel.submitAddBankCard(activity.productIdList ?: arrayListOf())
            return Unit
        }

        /**
         * Each report handler passes its arguments unchanged to reportEvent and returns Unit as
         * Any; the handlers differ only in name.
         */
        @JvmStatic
        fun reportAccountNumberTrack(activity: AccountAddActivity, event: String, action: Action, page: Page, extra: String?): Any =
            activity.reportEvent(event, action, page, extra).let { Unit }

        @JvmStatic
        fun reportFirstNameTrack(activity: AccountAddActivity, event: String, action: Action, page: Page, extra: String?): Any =
            activity.reportEvent(event, action, page, extra).let { Unit }

        @JvmStatic
        fun reportLastNameTrack(activity: AccountAddActivity, event: String, action: Action, page: Page, extra: String?): Any =
            activity.reportEvent(event, action, page, extra).let { Unit }

        /** The form has no account-name field of its own: its reports go out as the others do. */
        @JvmStatic
        fun reportAccountNameTrack(activity: AccountAddActivity, event: String, action: Action, page: Page, extra: String?): Any =
            activity.reportEvent(event, action, page, extra).let { Unit }

        // The text-change handlers and the padding step that AccountTextChangedFunction and TopPaddingSupplier call

        @JvmStatic
        fun onFirstNameChanged(activity: AccountAddActivity, editText: SmartEditText, text: String): Any {
            activity.viewModel.updateFirstName(text)
            return Unit
        }

        @JvmStatic
        fun onLastNameChanged(activity: AccountAddActivity, editText: SmartEditText, text: String): Any {
            activity.viewModel.updateLastName(text)
            return Unit
        }

        @JvmStatic
        fun onAccountNumberChanged(activity: AccountAddActivity, editText: SmartEditText, text: String): Any {
            activity.viewModel.updateAccountNumber(text)
            return Unit
        }

        /**
         * The form has no account-name field of its own: the closest is its remaining name field, the middle name,
         * whose text goes to the view model as the screen's own handler sends it.
         */
        @JvmStatic
        fun onAccountNameChanged(activity: AccountAddActivity, editText: SmartEditText, text: String): Any {
            activity.viewModel.updateMiddleName(text)
            return Unit
        }

        @JvmStatic
        fun applyTopPadding(activity: AccountAddActivity): Any {
            // Does nothing when setTopPadding has been set to null.
            activity.setTopPadding?.invoke()
            return Unit
        }
    }

    override val currentPage: Page
        get() = Page.BIND_BANK_ACCOUNT

    /**
     * Registered as a field initializer, so registration happens before the activity reaches
     * STARTED, as the Activity Result API requires.
     */
    private val myLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> onBankSelectResult(this, result) }

    override fun initView() {
        super.initView()
        // The sentence is fixed English text with only the app name inserted.
        binding.infoBannerText.text =
            "Your information is always protected with ${getString(R.string.app_name)}’s secure system."

        setupEditTexts()

        binding.titleBar.applyStatusBarInset()
        setupNumInput()
        // tvMaxCount shows "/" and the limit, and tvCount next to it shows the current length, so
        // together they read as a count out of the limit.
        binding.tvMaxCount.text = "/${Constants.ACCOUNT_NUMBER_LENGTH}"

        // These inline listeners make the same view-model and reporting calls as the companion
        // handlers.
        binding.etFirstName.setOnTextChanged { editText, text ->
            viewModel.updateFirstName(text)
        }
        binding.etFirstName.bindTracking(currentPage, Constants.FIRST_NAME_EVENT)
        binding.etFirstName.setOnTrackingReport { event, action, page, position ->
            reportEvent(event, action, page, position)
        }

        binding.etMiddleName.setOnTextChanged { editText, text ->
            viewModel.updateMiddleName(text)
        }
        binding.etMiddleName.bindTracking(currentPage, Constants.MIDDLE_NAME_EVENT)
        binding.etMiddleName.setOnTrackingReport { event, action, page, position ->
            reportEvent(event, action, page, position)
        }

        binding.etLastName.setOnTextChanged { editText, text ->
            viewModel.updateLastName(text)
        }
        binding.etLastName.bindTracking(currentPage, Constants.LAST_NAME_EVENT)
        binding.etLastName.setOnTrackingReport { event, action, page, position ->
            reportEvent(event, action, page, position)
        }

        com.bumptech.glide.CommonUtils.t(binding.btnConfirm) { onConfirmClick(this, it) }

        // Drop the input focus once the keyboard is hidden
        ViewUtils.addKeyboardListener(window) { height -> clearFocusOnIdle(this, height) }

        // Kept in a field so onDestroy can reset and release it.
        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
        // Requests the user's info; any state that produces reaches the fields through render.
        viewModel.getUserInfo()
    }

    private var productIdList: ArrayList<String>? = null
    private var scrollTracker: SlideTracker? = null
    /**
     * Invoking this only installs the insets listener; the padding itself is applied each time
     * insets are dispatched to the root view.
     */
    override var setTopPadding: (() -> Unit)? = {
        // Pad the content by the system bars and keep the bottom above the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView, ::padSidesAboveKeyboard)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        reportPageEnter(Constants.BIND_ACCOUNT_PAGE, null)
        // Saved state takes precedence over the intent. If neither holds the list, productIdList
        // stays null and onConfirmClick sends an empty list.
        productIdList = savedInstanceState?.getStringArrayList(StringDecoder.decode("", "")) ?: intent.getStringArrayListExtra(StringDecoder.decode("", ""))
    }

    override fun onDestroy() {
        // Tracker and keyboard listener are released before super.onDestroy, so the window stops
        // calling clearFocusOnIdle for this activity.
        scrollTracker?.reset()
        scrollTracker = null
        ViewUtils.removeKeyboardListener(window)
        reportPageExit(Constants.BIND_ACCOUNT_PAGE, null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when the list is null; onCreate then falls back to the intent.
        productIdList?.let {
            outState.putStringArrayList(StringDecoder.decode("", ""), it)
        }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is AccountAddViewModel.AccountAddEffect.NavigateBack -> {
                // A NavigateBack with success false keeps the screen open and sets no result.
                if (effect.success) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            is AccountAddViewModel.AccountAddEffect.NavigateToBankList -> {
                Intent(this@AccountAddActivity, BankSelectActivity::class.java).let { intent ->
                    intent.putParcelableArrayListExtra(
                        StringDecoder.decode("", ""),
                        effect.supportBankList?.let { ArrayList(it) } ?: arrayListOf()
                    )
                    // The picked bank comes back through onBankSelectResult.
                    myLauncher.launch(intent)
                }
            }
        }
    }

    override fun render(state: AccountAddViewModel.AccountAddState) {
        // A blank bank name, such as only spaces, is shown as an empty field.
        val bankNameText = state.bankName.takeIf { it.isNotBlank() } ?: ""
        // Each field is written only when its text differs, so text the user has just typed is not
        // rewritten and sent back through its change listener.
        if (binding.etBankName.text != bankNameText) {
            binding.etBankName.text = bankNameText
        }

        if (binding.etAccountNumber.text != state.accountNumber) {
            binding.etAccountNumber.text = state.accountNumber
        }

        if (binding.etFirstName.text != state.firstName) {
            binding.etFirstName.text = state.firstName
        }
        if (binding.etMiddleName.text != state.middleName) {
            binding.etMiddleName.text = state.middleName
        }
        if (binding.etLastName.text != state.lastName) {
            binding.etLastName.text = state.lastName
        }

        // The name fields are only ever disabled here; a later state with hasBvn false does not
        // enable them again.
        if (state.hasBvn) {
            binding.etFirstName.editText.isEnabled = false
            binding.etMiddleName.editText.isEnabled = false
            binding.etLastName.editText.isEnabled = false
        }

        binding.btnConfirm.isEnabled = state.calculateIsConfirmEnabled()
        // The count comes from the field's current text, not from state.accountNumber.
        updateCount(binding.etAccountNumber.text.length)
    }

    private fun setupEditTexts() {
        // Tapping the bank field reports the click and asks the view model for the supported
        // banks, which are shown when a NavigateToBankList effect arrives.
        binding.etBankName.setOnSmartClick {
            reportClick(Constants.BANK_NAME_EVENT)
            viewModel.getSupportBankList()
        }

        binding.etAccountNumber.setOnTextChanged { editText, text ->
            viewModel.updateAccountNumber(text)
        }
        binding.etAccountNumber.bindTracking(currentPage, Constants.ACCOUNT_NUMBER_EVENT)
        binding.etAccountNumber.setOnTrackingReport { event, action, page, position ->
            reportEvent(event, action, page, position)
        }
    }

    private fun setupNumInput() {
        val editText = binding.etAccountNumber.editText
        binding.etAccountNumber.setMaxLength(Constants.ACCOUNT_NUMBER_LENGTH)

        val paddingLeft = editText.paddingLeft
        val paddingTop = editText.paddingTop
        val paddingBottom = editText.paddingBottom
        val currentPaddingRight = editText.paddingRight
        // Adds 44dp to the existing right padding, leaving room at the end of the account-number
        // field.
        val additionalPadding = ViewUtils.dpToPx(44f)
        editText.setPadding(paddingLeft, paddingTop, currentPaddingRight + additionalPadding, paddingBottom)

        updateCount(binding.etAccountNumber.text.length)
    }

    private fun updateCount(currentLength: Int) {
        val maxCount = Constants.ACCOUNT_NUMBER_LENGTH

        // The shown count is clamped to the limit. For a limit of 10: 0 digits uses the hint
        // colour, 4 digits uses the error colour, and 10 digits uses the main colour.
        val diff = currentLength.coerceAtMost(maxCount)
        binding.tvCount.text = diff.toString()
        if (diff == 0) {
            binding.tvCount.setTextColor(ContextCompat.getColor(this, R.color.hint_text_color))
        } else if (diff < maxCount) {
            binding.tvCount.setTextColor(ContextCompat.getColor(this, R.color.error_text_color))
        } else {
            binding.tvCount.setTextColor(ContextCompat.getColor(this, R.color.main_color))
        }
    }
}
