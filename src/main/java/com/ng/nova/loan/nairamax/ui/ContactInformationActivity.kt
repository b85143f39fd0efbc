/*
 * Runs a screen that collects two emergency contacts, each a relationship, a name and a phone
 * number, and passes them to ContactInformationViewModel for submission. Typed text, relationship
 * picks and phone-book picks all go into the view model, and render writes its state back into the
 * views and re-checks whether the next button may be enabled. Names and phones are picked from the
 * phone book through four result launchers, one per field; if picking is impossible or yields
 * nothing usable, the fields switch to typed input. Phone numbers must differ from each other and
 * match a pattern taken from UserSession's init data. The companion's static functions repeat the
 * listeners' work, so outside callers can drive the same steps.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ContactInformationViewModel
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.BottomNoticePop
import com.ng.nova.loan.nairamax.widget.SmartEditText
import app.constants.Constants
import binding.ActivityContactInformationBinding
import app.util.StringDecoder
import util.ViewUtils
import helpers.ToastUtils
import tracking.EventTracker

/**
 * Activity for collecting Contact Information
 *
 */
@Suppress("TooManyFunctions") // Activity has many UI event handlers
class ContactInformationActivity :
    BaseActivity<ActivityContactInformationBinding, ContactInformationViewModel.ContactState, UiEffect, ContactInformationViewModel>() {

    /**
     * Launchers are created as property initializers because registerForActivityResult must run
     * before the activity reaches STARTED. This one fills contact 1 from a phone-book pick, using
     * the name click code as the report key.
     */
    private val contactName1Launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) handleContactResult(
            result.data?.data,
            Constants.CONTACT1_NAME_CLICK,
            true
        )
        // Runs whatever the result code is, so a cancelled pick also clears the field's loading
        // state.
        binding.contact1NameEt.setLoading(false)
    }

    /**
     * Same flow as the name launcher, for contact 1's phone field. Both fields of contact 1 end up
     * filled from the one picked row.
     */
    private val contactPhone1Launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) handleContactResult(
            result.data?.data,
            Constants.CONTACT1_PHONE_CLICK,
            true
        )
        // Cleared for every result code, cancel included.
        binding.contact1PhoneEt.setLoading(false)
    }

    /**
     * Contact 2's name pick; passing false routes the result to contact 2's fields and state.
     */
    private val contactName2Launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) handleContactResult(
            result.data?.data,
            Constants.CONTACT2_NAME_CLICK,
            false
        )
        // Cleared for every result code, cancel included.
        binding.contact2NameEt.setLoading(false)
    }

    /**
     * Contact 2's phone pick, with contact 2's phone click code as the report key.
     */
    private val contactPhone2Launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) handleContactResult(
            result.data?.data,
            Constants.CONTACT2_PHONE_CLICK,
            false
        )
        // Cleared for every result code, cancel included.
        binding.contact2PhoneEt.setLoading(false)
    }

    /**
     * Page key passed to bindTracking on every text field, so field actions are reported under
     * this screen.
     */
    override val currentPage: Page
        get() = Page.CONTACT

    /**
     * Read from UserSession only on first access, which is the first time the relationship dialog
     * opens for contact 1. If the init data is missing at that moment, the cached list stays empty
     * for the life of the activity.
     */
    val relationshipOptions1: List<InitDataBean.ItemDataBean> by lazy { loadRelationshipOptions1() }

    /**
     * Lazily cached like relationshipOptions1, and used only by the dialog for contact 2.
     */
    val relationshipOptions2: List<InitDataBean.ItemDataBean> by lazy { loadRelationshipOptions2() }

    // setTopPadding is already defined in BaseActivity
    override var setTopPadding: () -> Unit = {
        // Pad the root by the system bars, and at the bottom by whichever is larger of the bars and the keyboard
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    /**
     * Compiled on first use, whether that is a focus-loss check or the next-button state computed
     * at the end of initView. A pattern string that is not valid regex throws at that point.
     */
    private val phoneRegex by lazy { loadPhoneRegex() }

    /**
     * Generated view binding for the layout. BaseActivity calls this to create the binding that
     * every binding.* access below relies on.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityContactInformationBinding {
        return ActivityContactInformationBinding.inflate(inflater)
    }

    /**
     * Wires every listener before showing the notice and computing the first button state. The
     * listeners must already exist when the notice's buttons or the phone book return control to
     * the screen.
     */
    override fun initView() {
        // Called first so the base setup has run before any binding access below.
        super.initView()

        // 页面View日志上报
        EventTracker.reportPageStart(
            this,
            Constants.PAGE_ID,
            null
        )

        // Shows the step counter from the start() extras, or leaves it unchanged when they are
        // absent.
        initIndexBar()

        // Feedback only reports the click and asks the view model. Navigation arrives later as a
        // NavigateToFeedback effect in handleEffect.
        binding.titleBar.setOnRightIconClickListener {
            EventTracker.reportClick(
                this,
                Constants.FEEDBACK,
                null
            )
            viewModel.toFeedback()
        }

        // Keeps the title bar clear of the status bar.
        binding.titleBar.applyStatusBarInset()

        // Opens the bottom list of relationships for contact 1. The chosen text reaches the view
        // through the view model and render.
        binding.contact1RelationshipTv.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT1_RELATION_CLICK,
                null
            )
            showRelationshipDialog(1)
        }
        // Tapping the name field opens the phone book rather than the keyboard whenever the
        // field's mode routes taps here.
        binding.contact1NameEt.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT1_NAME_CLICK,
                null
            )
            openContacts(contactName1Launcher)
        }
        // Tapping contact 1's phone field opens the same phone-book flow, through its own
        // launcher.
        binding.contact1PhoneEt.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT1_PHONE_CLICK,
                null
            )
            openContacts(contactPhone1Launcher)
        }
        // On gaining focus the phone's error is hidden while the user edits. On losing focus both
        // phones are re-checked against the view-model state and the next button is updated.
        binding.contact1PhoneEt.setOnFocusChanged { view, hasFocus ->
            if (hasFocus) {
                binding.contact1PhoneErrorTv.visibility = View.GONE
                binding.contact1PhoneEt.setError(false)
            } else {
                checkPhone()
                updateNextButtonState()
            }
        }
        // Each keystroke is pushed into the view model, which keeps the state render compares
        // against.
        binding.contact1NameEt.setOnTextChanged { view, value ->
            viewModel.updateContact1Name(value)
        }
        // Ties this field's tracked actions to the screen's page and the contact 1 name key.
        binding.contact1NameEt.bindTracking(
            currentPage,
            Constants.CONTACT1_NAME_CLICK
        )
        // Forwards whatever key, action, page and extra the field reports to EventTracker
        // unchanged.
        binding.contact1NameEt.setOnTrackingReport { key, action, page, extra ->
            EventTracker.reportAction(
                this,
                key,
                action,
                page,
                extra
            )
        }
        // Keeps the view model's contact 1 mobile in step with the typed text. checkPhone reads
        // that value by default.
        binding.contact1PhoneEt.setOnTextChanged { view, value ->
            viewModel.updateContact1Mobile(value)
        }
        binding.contact1PhoneEt.bindTracking(
            currentPage,
            Constants.CONTACT1_PHONE_CLICK
        )
        binding.contact1PhoneEt.setOnTrackingReport { key, action, page, extra ->
            EventTracker.reportAction(
                this,
                key,
                action,
                page,
                extra
            )
        }

        // Same as contact 1's relationship, with type 2 selecting the second option list.
        binding.contact2RelationshipTv.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT2_RELATION_CLICK,
                null
            )
            showRelationshipDialog(2)
        }
        // Opens the phone book for contact 2's name.
        binding.contact2NameEt.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT2_NAME_CLICK,
                null
            )
            openContacts(contactName2Launcher)
        }
        // Ties contact 2's name tracking to this screen's page and the contact 2 name key.
        binding.contact2NameEt.bindTracking(
            currentPage,
            Constants.CONTACT2_NAME_CLICK
        )
        binding.contact2NameEt.setOnTrackingReport { key, action, page, extra ->
            EventTracker.reportAction(
                this,
                key,
                action,
                page,
                extra
            )
        }
        // Opens the phone book for contact 2's phone through its own launcher.
        binding.contact2PhoneEt.setOnSmartClick { view ->
            EventTracker.reportClick(
                this,
                Constants.CONTACT2_PHONE_CLICK,
                null
            )
            openContacts(contactPhone2Launcher)
        }
        binding.contact2PhoneEt.bindTracking(
            currentPage,
            Constants.CONTACT2_PHONE_CLICK
        )
        // Forwards contact 2's phone actions to EventTracker unchanged.
        binding.contact2PhoneEt.setOnTrackingReport { key, action, page, extra ->
            EventTracker.reportAction(
                this,
                key,
                action,
                page,
                extra
            )
        }
        // Mirrors contact 1's focus handling: hide the error on focus, re-check both phones and
        // the button on blur.
        binding.contact2PhoneEt.setOnFocusChanged { view, hasFocus ->
            if (hasFocus) {
                binding.contact2PhoneErrorTv.visibility = View.GONE
                binding.contact2PhoneEt.setError(false)
            } else {
                checkPhone()
                updateNextButtonState()
            }
        }
        binding.contact2NameEt.setOnTextChanged { view, value ->
            viewModel.updateContact2Name(value)
        }

        binding.contact2PhoneEt.setOnTextChanged { view, value ->
            viewModel.updateContact2Mobile(value)
        }

        // The click body reads all six fields straight from the views, not from the view-model
        // state.
        com.bumptech.glide.CommonUtils.t(binding.nextBtn) { view ->
            EventTracker.reportClick(
                this,
                Constants.NEXT_BUTTON_CLICK,
                null
            )
            val contact1Name = binding.contact1NameEt.text
            val contact1Phone = binding.contact1PhoneEt.text
            val contact1Relation = binding.contact1RelationshipTv.text
            val contact2Name = binding.contact2NameEt.text
            val contact2Phone = binding.contact2PhoneEt.text
            val contact2Relation = binding.contact2RelationshipTv.text
            // Order matters: contact 1 first, then contact 2, each built as relation, name, phone.
            viewModel.submitContact(
                listOf(
                    ContactInformationViewModel.ContactState.ContactInfo(contact1Relation, contact1Name, contact1Phone),
                    ContactInformationViewModel.ContactState.ContactInfo(contact2Relation, contact2Name, contact2Phone)
                )
            )
        }

        // Clear the focus once the soft keyboard is hidden
        ViewUtils.registerSoftInputChangedListener(window) { height -> clearFocusOnHide(height, this) }

        // The notice is built with all-false flags and no value for c.
        val popInfo = PopupInfo().apply {
            c = null
            e = false
            b = false
            a = false
            d = false
        }
        // The notice is shown on every initView. It explains that only the two contacts are
        // collected.
        BottomNoticePop(
            ctx = this,
            title = StringDecoder.decode("", ""),
            contentRes = resources.getString(R.string.app_name) +
                " only collects your 2 emergency contacts, including your relationship with each contact, their names, and phone numbers. You can tap \"Name\" or \"Phone Number\" to select and auto-fill the details. " +
                resources.getString(R.string.app_name) + " does not access or collect your entire contact list.",
            null
        ).apply {
            setPositiveText(StringDecoder.decode("", ""))
            setNegativeText(StringDecoder.decode("", ""))
            setNegativeListener {
                // 点击取消埋点 POPUP_NEGATIVE_CLICK
                EventTracker.reportClick(
                    this@ContactInformationActivity,
                    Constants.POPUP_NEGATIVE_CLICK,
                    null
                )
            }
            // Confirming the notice puts the four name and phone fields into SELECT mode, so taps
            // open the phone book. Dismissing it with the negative button only reports the click
            // and leaves the modes unchanged.
            setPositiveListener {
                // 点击同意埋点 POPUP_CONFIRM_CLICK
                EventTracker.reportClick(
                    this@ContactInformationActivity,
                    Constants.POPUP_CONFIRM_CLICK,
                    null
                )
                setEditTextInputState(false)
            }
        }.also {
            it.popupInfo = popInfo
        }.show()

        // Fetches the saved user info only when the session has a non-blank process flag.
        // Otherwise the form starts from the view model's initial state.
        if (UserSession.processBean?.processFlag?.isNotBlank() == true) {
            viewModel.getUserInfo()
        }

        // Sets the button's first enabled state. lastNextButtonEnabled is still null here, so the
        // button is always written once.
        updateNextButtonState()
    }

    /**
     * Reports the page end before the base teardown, and drops the soft-input listener registered
     * in initView.
     */
    override fun onDestroy() {
        EventTracker.reportPageEnd(
            this,
            Constants.PAGE_ID,
            null
        )
        ViewUtils.unregisterSoftInputChangedListener(window)
        super.onDestroy()
    }

    /**
     * True switches the name and phone fields to typed input; false switches them to SELECT, where
     * taps open the phone book. The relationship fields are not affected.
     */
    fun setEditTextInputState(enabled: Boolean) {
        val mode = if (enabled) SmartEditText.Mode.INPUT else SmartEditText.Mode.SELECT
        binding.contact1NameEt.setMode(mode)
        binding.contact1PhoneEt.setMode(mode)
        binding.contact2NameEt.setMode(mode)
        binding.contact2PhoneEt.setMode(mode)
    }

    /**
     * Pushes state into the views, writing a field only when its text differs from the state.
     * Unchanged fields are not rewritten on each emission.
     */
    override fun render(state: ContactInformationViewModel.ContactState) {
        val contact1 = state.contact1
        // relation may be null; null is shown as an empty string.
        if (binding.contact1RelationshipTv.text != contact1.relation) {
            binding.contact1RelationshipTv.text = contact1.relation.orEmpty()
        }
        if (binding.contact1NameEt.text != contact1.fullName) {
            binding.contact1NameEt.text = contact1.fullName
        }
        if (binding.contact1PhoneEt.text != contact1.mobile) {
            binding.contact1PhoneEt.text = contact1.mobile
        }

        val contact2 = state.contact2
        if (binding.contact2RelationshipTv.text != contact2.relation) {
            binding.contact2RelationshipTv.text = contact2.relation.orEmpty()
        }
        if (binding.contact2NameEt.text != contact2.fullName) {
            binding.contact2NameEt.text = contact2.fullName
        }
        if (binding.contact2PhoneEt.text != contact2.mobile) {
            binding.contact2PhoneEt.text = contact2.mobile
        }

        // Called after every render, so edits made through the view model also update the button.
        updateNextButtonState()
    }

    /**
     * Effects are one-off events from the view model. Anything other than the two navigation
     * effects is ignored.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ContactInformationViewModel.ContactEffect.NavigateByNextPage -> {
                // Goes to the next step of the process with the process and id list carried by the
                // effect.
                NextPageNavigationHelper.startByNextPage(
                    this,
                    effect.process,
                    effect.idList
                )
                // Finishing removes this screen, so back does not return to the completed form.
                finish()
            }

            is ContactInformationViewModel.ContactEffect.NavigateToFeedback -> {
                // Opens feedback without finishing, so back returns to the form.
                FeedbackListActivity.start(this)
            }

            else -> {}
        }
    }

    /**
     * Static entry points: start() launches the screen, and the rest repeat listener,
     * lazy-initializer and launcher work for callers that hold an activity reference.
     */
    companion object {
        /**
         * index and total go into the extras under PersonalInformationActivity's keys, which is
         * where initIndexBar reads them. Example: start(ctx, 3, 5) shows "3" and "/5".
         */
        fun start(
            context: Context,
            index: Int,
            total: Int
        ) {
            val intent =
                Intent(
                    context,
                    ContactInformationActivity::class.java
                )
            intent.putExtra(
                PersonalInformationActivity.EXTRA_INDEX,
                index
            )
            intent.putExtra(
                PersonalInformationActivity.EXTRA_TOTAL,
                total
            )
            context.startActivity(intent)
        }

        // The ContactInfo*.java and ContactInformationCallback.java dispatchers call these: each
        // does the work of the listener that the screen sets on the same view, pop or launcher.
        @JvmStatic
        fun onContact1PhoneFocusChanged(activity: ContactInformationActivity, editText: SmartEditText, hasFocus: Boolean): Any =
            activity.binding.contact1PhoneEt.focusChangeListener?.invoke(editText, hasFocus) ?: Unit

        /**
         * Returns Unit when no focus listener has been set yet.
         */
        @JvmStatic
        fun onContact2PhoneFocusChanged(activity: ContactInformationActivity, editText: SmartEditText, hasFocus: Boolean): Any =
            activity.binding.contact2PhoneEt.focusChangeListener?.invoke(editText, hasFocus) ?: Unit

        /**
         * Forwards typed text to the view model just as the text-changed listener does. The
         * editText argument is unused.
         */
        @JvmStatic
        fun onContact1NameChanged(activity: ContactInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateContact1Name(text)

        @JvmStatic
        fun onContact1MobileChanged(activity: ContactInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateContact1Mobile(text)

        @JvmStatic
        fun onContact2NameChanged(activity: ContactInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateContact2Name(text)

        @JvmStatic
        fun onContact2MobileChanged(activity: ContactInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateContact2Mobile(text)

        /** Contact 1's relationship, name and phone fields, then contact 2's. */
        @JvmStatic
        fun onContact1RelationClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT1_RELATION_CLICK) { activity.showRelationshipDialog(1) }

        /**
         * Reports the click code, then opens contact 1's name launcher, matching the tap listener
         * in initView.
         */
        @JvmStatic
        fun onContact1NameClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT1_NAME_CLICK) { activity.openContacts(activity.contactName1Launcher) }

        @JvmStatic
        fun onContact1PhoneClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT1_PHONE_CLICK) { activity.openContacts(activity.contactPhone1Launcher) }

        @JvmStatic
        fun onContact2RelationClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT2_RELATION_CLICK) { activity.showRelationshipDialog(2) }

        @JvmStatic
        fun onContact2NameClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT2_NAME_CLICK) { activity.openContacts(activity.contactName2Launcher) }

        @JvmStatic
        fun onContact2PhoneClick(activity: ContactInformationActivity, editText: SmartEditText): Any =
            activity.onFieldClick(Constants.CONTACT2_PHONE_CLICK) { activity.openContacts(activity.contactPhone2Launcher) }

        /**
         * Returns performClick's Boolean, so the next button's own click handling runs, reporting
         * included.
         */
        @JvmStatic
        fun onNextClick(activity: ContactInformationActivity, view: View): Any = activity.binding.nextBtn.performClick()

        /**
         * The four report functions differ only in name. Each passes its arguments straight to
         * EventTracker.reportAction.
         */
        @JvmStatic
        fun reportContact1NameAction(activity: ContactInformationActivity, key: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.reportAction(activity, key, action, page, extra)

        @JvmStatic
        fun reportContact1PhoneAction(activity: ContactInformationActivity, key: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.reportAction(activity, key, action, page, extra)

        @JvmStatic
        fun reportContact2NameAction(activity: ContactInformationActivity, key: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.reportAction(activity, key, action, page, extra)

        @JvmStatic
        fun reportContact2PhoneAction(activity: ContactInformationActivity, key: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.reportAction(activity, key, action, page, extra)

        /** A relationship picked for contact [type] (1 or 2). */
        @JvmStatic
        fun onRelationSelected(type: Int, activity: ContactInformationActivity, index: Int, text: String) {
            // Any type other than 1 is treated as contact 2. Example: type 2 with "Sister" reports
            // under CONTACT2_RELATION_CLICK and updates contact 2's relation.
            val code = if (type == 1) Constants.CONTACT1_RELATION_CLICK else Constants.CONTACT2_RELATION_CLICK
            EventTracker.reportAction(activity, code, Action.SELECT, null, text)
            if (type == 1) activity.viewModel.updateContact1Relation(text) else activity.viewModel.updateContact2Relation(text)
        }

        /** The title bar's feedback icon. */
        @JvmStatic
        fun onFeedbackIconClick(activity: ContactInformationActivity): Any {
            // Same steps as the title bar's right-icon listener: report, then ask the view model.
            EventTracker.reportClick(activity, Constants.FEEDBACK, null)
            return activity.viewModel.toFeedback()
        }

        /** The notice's confirm: the contacts are then picked from the phone book. */
        @JvmStatic
        fun onNoticeConfirmClick(activity: ContactInformationActivity): Any {
            // Same as the notice's positive listener: switches the fields to SELECT mode.
            EventTracker.reportClick(activity, Constants.POPUP_CONFIRM_CLICK, null)
            return activity.setEditTextInputState(false)
        }

        /**
         * Runs whichever lambda setTopPadding holds at call time, since the property is a var.
         */
        @JvmStatic
        fun applyTopPadding(activity: ContactInformationActivity): Any = activity.setTopPadding()

        /**
         * Only reports the click. No field mode changes.
         */
        @JvmStatic
        fun onNoticeNegativeClick(activity: ContactInformationActivity): Any =
            EventTracker.reportClick(activity, Constants.POPUP_NEGATIVE_CLICK, null)

        /** The phone-book results of contact 1's name and phone, then contact 2's. */
        @JvmStatic
        fun onContact1NamePicked(activity: ContactInformationActivity, result: ActivityResult) =
            activity.onContactPicked(result, Constants.CONTACT1_NAME_CLICK, true, activity.binding.contact1NameEt)

        @JvmStatic
        fun onContact1PhonePicked(activity: ContactInformationActivity, result: ActivityResult) =
            activity.onContactPicked(result, Constants.CONTACT1_PHONE_CLICK, true, activity.binding.contact1PhoneEt)

        @JvmStatic
        fun onContact2NamePicked(activity: ContactInformationActivity, result: ActivityResult) =
            activity.onContactPicked(result, Constants.CONTACT2_NAME_CLICK, false, activity.binding.contact2NameEt)

        @JvmStatic
        fun onContact2PhonePicked(activity: ContactInformationActivity, result: ActivityResult) =
            activity.onContactPicked(result, Constants.CONTACT2_PHONE_CLICK, false, activity.binding.contact2PhoneEt)

        /** The soft keyboard hidden: the focus goes. */
        @JvmStatic
        fun clearFocusOnHide(height: Int, activity: ContactInformationActivity) {
            // A height of 0 is treated as the keyboard being hidden. Any other height leaves the
            // focus as it is.
            if (height == 0) activity.currentFocus?.clearFocus()
        }

        // The screen's lazy initialisers as IndexedValueSupplier calls them

        /** The relationships offered for the first contact (the screen's relationshipOptions1). */
        @JvmStatic
        fun loadRelationshipOptions1(): List<InitDataBean.ItemDataBean> {
            // No init data, code list or systemcode gives an empty list, and the dialog then shows
            // no items.
            val systemcode = UserSession.initData?.codeList?.systemcode ?: return emptyList()
            return systemcode.filter { it.type == StringDecoder.decode("", "") }
        }

        /** The relationships offered for the second contact (the screen's relationshipOptions2). */
        @JvmStatic
        fun loadRelationshipOptions2(): List<InitDataBean.ItemDataBean> {
            // Same lookup as loadRelationshipOptions1, filtered by its own type value for contact
            // 2.
            val systemcode = UserSession.initData?.codeList?.systemcode ?: return emptyList()
            return systemcode.filter { it.type == StringDecoder.decode("", "") }
        }

        /** The contact phone pattern of the init data (the screen's phoneRegex). */
        @JvmStatic
        fun loadPhoneRegex(): Regex {
            // When no init entry matches, the pattern is "". A regex built from "" fully matches
            // only an empty string, so every non-blank phone then fails the pattern check.
            val pattern = UserSession.initData?.init?.find { it.code == StringDecoder.decode("", "") }?.value ?: ""
            return pattern.toRegex()
        }
    }

    /**
     * Reports before acting, so the click is logged even if the action fails.
     */
    private fun onFieldClick(code: String, action: () -> Unit) {
        EventTracker.reportClick(this, code, null)
        action()
    }

    /**
     * Same body as the launcher lambdas: handle the pick only on RESULT_OK, always clear the
     * field's loading state.
     */
    private fun onContactPicked(result: ActivityResult, key: String, isContact1: Boolean, field: SmartEditText) {
        if (result.resultCode == RESULT_OK) handleContactResult(result.data?.data, key, isContact1)
        field.setLoading(false)
    }

    /**
     * -1 is the default when an extra is missing; either label is written only when its extra is
     * present.
     */
    private fun initIndexBar() {
        val index = intent.getIntExtra(
            PersonalInformationActivity.EXTRA_INDEX,
            -1
        )
        val total = intent.getIntExtra(
            PersonalInformationActivity.EXTRA_TOTAL,
            -1
        )
        if (index > -1) binding.currentStep.text = index.toString()
        if (total > -1) binding.totalStep.text = "/$total"
    }

    /**
     * Falls back to typed input both when no app can handle the pick intent and when launching
     * throws.
     */
    private fun openContacts(launcher: ActivityResultLauncher<Intent>) {
        // Shows a toast and switches all four fields to INPUT mode, so the user can type instead.
        fun onNoContactsSupport() {
            ToastUtils.show(StringDecoder.decode("", ""))
            setEditTextInputState(true)
        }

        // The intent's data is the phone-number content URI, so the picker returns a single phone
        // row rather than a whole contact.
        val intent =
            Intent(
                StringDecoder.decode("", ""),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
        // resolveActivity returns null when no activity can take the intent, so launch is not
        // attempted.
        if (intent.resolveActivity(packageManager) == null) {
            onNoContactsSupport()
            return
        }
        // launch can still throw, for example when the resolved activity cannot be started.
        try {
            launcher.launch(intent)
        } catch (e: Exception) {
            onNoContactsSupport()
        }
    }

    /**
     * Shows a single-button notice and switches the fields to typed input at once, without waiting
     * for the button.
     */
    private fun showInputModel() {
        BottomNoticePop(
            ctx = this,
            title = StringDecoder.decode("", ""),
            contentRes = StringDecoder.decode("", ""),
            null
        ).apply {
            setSingle(true)
            setPositiveText(StringDecoder.decode("", ""))
        }.also {
            // Uses a different flag set from the first notice: d and e are true here.
            it.popupInfo = PopupInfo().apply {
                c = null
                d = true
                e = true
                b = false
                a = false
            }
        }.show()
        setEditTextInputState(true)
    }

    /**
     * type 1 uses the first option list and contact 1's fields; any other value uses contact 2's.
     */
    private fun showRelationshipDialog(type: Int) {
        val list = if (type == 1) relationshipOptions1 else relationshipOptions2
        // Only names are shown. A picked item reaches the view model as its display text, not as a
        // code.
        val texts = list.map { it.name }

        val popInfo = PopupInfo().apply {
            c = null
            e = false
            a = false
            b = false
            d = false
        }

        BottomListDataPop(
            ctx = this,
            title = getString(R.string.relationship),
            data = texts
        ).apply {
            // The index argument is ignored; the chosen text is reported as a SELECT action and
            // stored in the view model, and render then shows it.
            setItemSelectListener { _, text ->
                if (type == 1) {
                    EventTracker.reportAction(
                        this@ContactInformationActivity,
                        Constants.CONTACT1_RELATION_CLICK,
                        Action.SELECT,
                        null,
                        text
                    )
                    viewModel.updateContact1Relation(text)
                } else {
                    EventTracker.reportAction(
                        this@ContactInformationActivity,
                        Constants.CONTACT2_RELATION_CLICK,
                        Action.SELECT,
                        null,
                        text
                    )
                    viewModel.updateContact2Relation(text)
                }
            }
        }.setOnDismissListener {
            // Dismissal, with or without a choice, clears the relationship field's loading state.
            if (type == 1) binding.contact1RelationshipTv.setLoading(false) else binding.contact2RelationshipTv.setLoading(false)
        }.also {
            it.popupInfo = popInfo
        }.show()
    }

    /**
     * Writes isEnabled only when the result changes. Example: valid → invalid flips the button;
     * invalid → invalid writes nothing.
     */
    private fun updateNextButtonState() {
        val shouldEnable = isContactFormValid()
        if (lastNextButtonEnabled != shouldEnable) {
            binding.nextBtn.isEnabled = shouldEnable
            lastNextButtonEnabled = shouldEnable
        }
    }

    /**
     * Valid only when all six fields are non-blank and the phone check finds no problem. The first
     * failing test returns false without running the rest.
     */
    private fun isContactFormValid(): Boolean {
        if (binding.contact1RelationshipTv.text.isBlank()) return false
        if (binding.contact1NameEt.text.isBlank()) return false
        if (binding.contact1PhoneEt.text.isBlank()) return false
        if (binding.contact2RelationshipTv.text.isBlank()) return false
        if (binding.contact2NameEt.text.isBlank()) return false
        if (binding.contact2PhoneEt.text.isBlank()) return false
        if (contactPhonesInvalidReason() != null) return false

        return true
    }

    /**
     * Null until the first update, which guarantees that first update writes the button.
     */
    private var lastNextButtonEnabled: Boolean? = null

    /**
     * Shows a toast for the first failing field, in the order contact 1 relationship, name, phone,
     * then contact 2's. It returns false at that point, and true only when every check passes.
     */
    fun checkContactInput(): Boolean {
        // Contact 1 Relationship
        if (binding.contact1RelationshipTv.text.isBlank()) {
            Toast.makeText(
                this,
                StringDecoder.decode("", ""),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Contact 1 Name
        if (binding.contact1NameEt.text?.isBlank() == true) {
            // The verb shown depends on the field's mode, so the message matches picking versus
            // typing.
            val action = if (binding.contact1NameEt.mode == SmartEditText.Mode.SELECT) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            Toast.makeText(
                this,
                "Please $action Name",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Contact 1 Phone
        if (binding.contact1PhoneEt.text?.isBlank() == true) {
            val action = if (binding.contact1PhoneEt.mode == SmartEditText.Mode.SELECT) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            Toast.makeText(
                this,
                "Please $action Phone number",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        // Contact 2 Relationship
        if (binding.contact2RelationshipTv.text.isBlank()) {
            Toast.makeText(
                this,
                StringDecoder.decode("", ""),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Contact 2 Name
        if (binding.contact2NameEt.text?.isBlank() == true) {
            val action = if (binding.contact2NameEt.mode == SmartEditText.Mode.SELECT) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            Toast.makeText(
                this,
                "Please $action Name",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Contact 2 Phone
        if (binding.contact2PhoneEt.text?.isBlank() == true) {
            val action = if (binding.contact2PhoneEt.mode == SmartEditText.Mode.SELECT) StringDecoder.decode("", "") else StringDecoder.decode("", "")
            Toast.makeText(
                this,
                "Please $action Phone number",
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        // Checked last, so duplicate or pattern failures are only reported once every field is
        // filled.
        contactPhonesInvalidReason()?.let { reason ->
            Toast.makeText(
                this,
                reason,
                Toast.LENGTH_SHORT
            ).show()
            return false
        }
        return true
    }

    /**
     * Reads the first row of the picked URI. On success it stores the name and cleaned number for
     * the chosen contact and re-checks the phones. A null URI does nothing; a null cursor, no rows
     * or a blank name or number opens the manual-input notice.
     */
    private fun handleContactResult(
        uri: Uri?,
        key: String,
        isContact1: Boolean
    ) {
        if (uri != null) {
            // The cursor is closed by use; a null query result counts as no contact.
            val hasContact =
                contentResolver.query(
                    uri,
                    null,
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // Missing columns or null values come back as empty strings.
                        val (rawName, rawPhone) = getRawContactInfo(cursor)

                        // Characters matching the decoded pattern are removed from the raw number
                        // before it is used.
                        val extra = rawPhone.replace(Regex(StringDecoder.decode("", "")), "")

                        // The pick is reported before validation, so blank results are logged too.
                        EventTracker.reportAction(
                            this,
                            key,
                            Action.SELECT,
                            null,
                            rawName + "" + extra
                        )

                        // A blank name or number abandons the pick and leaves the stored state
                        // unchanged.
                        if (rawName.isBlank() || extra.isBlank()) {
                            return@use false
                        }

                        if (isContact1) {
                            if (rawName.isBlank()) {
                                binding.contact1NameEt.setMode(SmartEditText.Mode.INPUT)
                            } else if (extra.isBlank()) {
                                binding.contact1PhoneEt.setMode(SmartEditText.Mode.INPUT)
                            }
                            // Name and number are stored together, overwriting whatever contact 1
                            // held.
                            viewModel.updateContact1State(
                                rawName,
                                extra
                            )
                            // The picked number is passed in directly; contact 2's number comes
                            // from the view-model state.
                            checkPhone(contact1 = extra)
                        } else {
                            if (rawName.isBlank()) {
                                binding.contact2NameEt.setMode(SmartEditText.Mode.INPUT)
                            } else if (extra.isBlank()) {
                                binding.contact2PhoneEt.setMode(SmartEditText.Mode.INPUT)
                            }
                            viewModel.updateContact2State(
                                rawName,
                                extra
                            )
                            checkPhone(contact2 = extra)
                        }

                        return@use true
                    }
                    false
                } ?: false

            // A failed pick switches to typed input through the notice.
            if (!hasContact) showInputModel()
        }
    }

    /**
     * Returns a name and phone pair, with "" for any column that is absent (index -1) or null.
     */
    private fun getRawContactInfo(cursor: Cursor): Pair<String, String> {
        val nameIndex = cursor.getColumnIndex(StringDecoder.decode("", ""))
        val phoneIndex = cursor.getColumnIndex(StringDecoder.decode("", ""))
        return Pair(
            if (nameIndex >= 0) cursor.getString(nameIndex) ?: "" else "",
            if (phoneIndex >= 0) cursor.getString(phoneIndex) ?: "" else ""
        )
    }

    /**
     * Defaults read both mobiles from the view-model state, so a call with no arguments checks
     * what has been stored.
     */
    private fun checkPhone(
        contact1: String = viewModel.container.stateFlow.value.contact1.mobile,
        contact2: String = viewModel.container.stateFlow.value.contact2.mobile
    ) {
        // Equal non-blank numbers flag both fields with the same message. Example: both
        // "08031234567" shows the duplicate message on contact 1 and contact 2.
        if (contact1 == contact2 && contact1.isNotBlank()) {
            val message =
                this.resources.getString(R.string.same_mobile_msg)

            binding.contact1PhoneErrorTv.text = message
            binding.contact1PhoneErrorTv.visibility = View.VISIBLE
            binding.contact2PhoneErrorTv.text = message
            binding.contact2PhoneErrorTv.visibility = View.VISIBLE
            binding.contact1PhoneEt.setError(true)
            binding.contact2PhoneEt.setError(true)
        } else {
            // Otherwise each number is checked on its own, so one field can show an error while
            // the other clears.
            checkRegex(
                contact1,
                true
            )
            checkRegex(
                contact2,
                false
            )
        }
    }

    /**
     * Reads the views, not the state. Returns null when either phone is blank, since blank fields
     * are reported by their own checks.
     */
    private fun contactPhonesInvalidReason(): String? {
        val contact1Text = binding.contact1PhoneEt.text
        val contact2Text = binding.contact2PhoneEt.text
        if (contact1Text.isBlank() || contact2Text.isBlank()) {
            return null
        }

        // Duplicates are reported before pattern failures, and contact 1's pattern before contact
        // 2's.
        return when {
            contact1Text == contact2Text -> this.resources.getString(R.string.same_mobile_msg)
            !phoneRegex.matches(contact1Text) -> this.resources.getString(R.string.phone_invalid)
            !phoneRegex.matches(contact2Text) -> this.resources.getString(R.string.phone_invalid)
            else -> null
        }
    }

    /**
     * key is the error label and pb the phone field of the chosen contact.
     */
    private fun checkRegex(
        value: String,
        isContact1: Boolean
    ) {
        val key = if (isContact1) binding.contact1PhoneErrorTv else binding.contact2PhoneErrorTv
        val pb = if (isContact1) binding.contact1PhoneEt else binding.contact2PhoneEt
        // A blank value never shows a pattern error.
        if (value.isNotBlank() && !phoneRegex.matches(value)) {
            key.text = resources.getString(R.string.phone_invalid)
            key.visibility = View.VISIBLE
            pb.setError(true)
            return
        }
        // Any earlier error on this field, the duplicate message included, is cleared when the
        // value passes.
        key.visibility = View.GONE
        pb.setError(false)
    }
}
