/*
 * Runs one step of a multi-step form: gender, date of birth, e-mail, state/city, address detail,
 * residence date and loan purpose all feed a PersonalInformationViewModel. The view model's state
 * comes back through render, and its effects come back through handleEffect. Picker fields open
 * bottom pops whose picks call the view model's update methods, while the address detail and
 * e-mail fields push every text change. Render writes state back to the views only where the text
 * differs, then recomputes whether the next button is enabled. The e-mail field adds an in-page
 * suggestion list; its show, hide and validation steps are timed with posted delays and share the
 * isTouchingEmailSuggestions flag. Submission reads the views rather than the state, and a
 * next-page effect opens the following screen and closes this one.
 */
package com.ng.nova.loan.nairamax.ui

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.util.StringDecoder

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import binding.ActivityPersonalInformationBinding
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.base.getCurrentPage
import com.ng.nova.loan.nairamax.bean.AreaInfoBean
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.PersonalInformationViewModel
import com.ng.nova.loan.nairamax.viewmodel.PersonalInformationViewModel.PersonalInformationEffect
import com.ng.nova.loan.nairamax.viewmodel.PersonalInformationViewModel.PersonalInformationState
import com.ng.nova.loan.nairamax.widget.AddressSelectPop
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.DataSelectPop
import com.ng.nova.loan.nairamax.widget.MaxHeightRecyclerView
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import format.AmountFormatter
import tracking.EventTracker
import util.ViewUtils
import java.util.Calendar

class PersonalInformationActivity :
    BaseActivity<ActivityPersonalInformationBinding, PersonalInformationState,
            UiEffect, PersonalInformationViewModel>() {

    /**
     * Holds the intent extra keys, the launcher, static forwarders into the private handlers, and
     * the option-list loaders used by the screen's lazies.
     */
    companion object {
        /**
         * Both extra keys are read back in initIndexBar with a default of -1, so a launch that
         * omits them leaves the step counter texts untouched.
         */
        val EXTRA_INDEX: String = StringDecoder.a("", "")
        val EXTRA_TOTAL: String = StringDecoder.a("", "")

        /**
         * Opens the screen with its position in the step sequence, for example index 3 and total
         * 5, which initIndexBar shows as "3" and "/5".
         */
        fun start(context: Context, index: Int, total: Int) {
            val intent =
                Intent(context, PersonalInformationActivity::class.java).apply {
                    putExtra(EXTRA_INDEX, index)
                    putExtra(EXTRA_TOTAL, total)
                }
            context.startActivity(intent)
        }

        // The PersonalInfo*.java, PersonalInformation*.java and DatePickedFunction.java dispatchers
        // call these: each does the work of the listener that the screen sets on the same view or pop.
        @JvmStatic
        fun onBirthDateSelected(activity: PersonalInformationActivity, year: Int, month: Int, day: Int): Any =
            activity.onDateOfBirthPicked(year, month, day)

        /**
         * Forwards a residence date pick to the same handler the residence DataSelectPop is given
         * in showResidenceDateDialog.
         */
        @JvmStatic
        fun onResidenceDateSelected(activity: PersonalInformationActivity, year: Int, month: Int, day: Int): Any =
            activity.onResidenceDatePicked(year, month, day)

        /**
         * A keyboard height of 0 clears the current focus; any other height is ignored by the
         * handler.
         */
        @JvmStatic
        fun onKeyboardVisibilityChanged(activity: PersonalInformationActivity, keyboardHeight: Int) =
            activity.onKeyboardVisibilityChanged(keyboardHeight)

        /** The gender list's pick. */
        @JvmStatic
        fun onGenderPicked(activity: PersonalInformationActivity, index: Int, data: String) =
            activity.onGenderSelected(index, data)

        /** The loan purpose list's pick. */
        @JvmStatic
        fun onLoanPurposePicked(activity: PersonalInformationActivity, index: Int, data: String) =
            activity.onLoanPurposeSelected(index, data)

        /**
         * Forwards to the same handler that initSmartEditText registers as the gender field's
         * smart click, which tracks the click and opens the gender list.
         */
        @JvmStatic
        fun onGenderFieldClick(activity: PersonalInformationActivity, editText: SmartEditText): Any =
            activity.onGenderFieldClick(editText)

        /**
         * The clicked view is not used; the handler reads all seven field texts itself.
         */
        @JvmStatic
        fun onSubmitClicked(activity: PersonalInformationActivity, view: View): Any = activity.onSubmitClicked()

        /** An e-mail suggestion picked. */
        @JvmStatic
        fun onEmailSuggestionPicked(activity: PersonalInformationActivity, email: String): Any =
            activity.onEmailSuggestionSelected(email)

        /** The date of birth field. */
        @JvmStatic
        fun onDateOfBirthClick(activity: PersonalInformationActivity, editText: SmartEditText): Any =
            activity.onDateOfBirthFieldClick(editText)

        /** The loan purpose field. */
        @JvmStatic
        fun onPurposeClick(activity: PersonalInformationActivity, editText: SmartEditText): Any =
            activity.onPurposeFieldClick(editText)

        /** The residence date field. */
        @JvmStatic
        fun onResidenceDateClick(activity: PersonalInformationActivity, editText: SmartEditText): Any =
            activity.onResidenceFieldClick(editText)

        /**
         * Forwards to the address field's smart-click handler, which tracks the click and opens
         * the state and city pop.
         */
        @JvmStatic
        fun onAddressFieldClick(activity: PersonalInformationActivity, editText: SmartEditText): Any =
            activity.onAddressFieldClick(editText)

        /**
         * The two areas become one "state/city" string in the handler, for example names A and B
         * give "A/B".
         */
        @JvmStatic
        fun onAreaSelected(activity: PersonalInformationActivity, state: AreaInfoBean, city: AreaInfoBean): Any =
            activity.onAddressAreaSelected(state, city)

        /**
         * Same handler as the e-mail field's text listener: it updates the view model and posts a
         * suggestion refresh.
         */
        @JvmStatic
        fun onEmailTextChanged(activity: PersonalInformationActivity, editText: SmartEditText, text: String): Any =
            activity.onEmailTextChanged(editText, text)

        /**
         * Same handler as the address detail field's text listener; only the text reaches the view
         * model.
         */
        @JvmStatic
        fun onAddressTextChanged(activity: PersonalInformationActivity, editText: SmartEditText, text: String): Any =
            activity.onAddressDetailChanged(editText, text)

        /**
         * Same handler as the e-mail field's focus listener, with its 120 ms loss check and its
         * 300 ms and 500 ms gain steps.
         */
        @JvmStatic
        fun onEmailFocusChanged(activity: PersonalInformationActivity, editText: SmartEditText, hasFocus: Boolean): Any =
            activity.onEmailFocusChanged(editText, hasFocus)

        /**
         * Both this and reportEmailTracking end in the one private reportFieldTracking, which
         * passes every argument to EventTracker.trackAction.
         */
        @JvmStatic
        fun reportFieldTracking(activity: PersonalInformationActivity, code: String, action: Action, page: Page, content: String?): Unit? =
            activity.reportFieldTracking(code, action, page, content)

        @JvmStatic
        fun reportEmailTracking(activity: PersonalInformationActivity, code: String, action: Action, page: Page, content: String?): Unit? =
            activity.reportFieldTracking(code, action, page, content)

        /**
         * Rebuilds the suggestion list from the current e-mail text; it stays hidden unless the
         * e-mail input has focus.
         */
        @JvmStatic
        fun onEmailTextPosted(activity: PersonalInformationActivity) = activity.showEmailSuggestionPopup()

        /**
         * Scrolls the page so the e-mail title sits at the top.
         */
        @JvmStatic
        fun scrollToFocusedField(activity: PersonalInformationActivity) = activity.scrollToEmailField()

        /**
         * Gives the e-mail input focus; the screen's focus listener then runs its focus-gain
         * steps.
         */
        @JvmStatic
        fun showKeyboard(activity: PersonalInformationActivity) {
            activity.binding.etEmail.editText.requestFocus()
        }

        /**
         * Hides the keyboard for the e-mail field through ViewUtils.
         */
        @JvmStatic
        fun hideKeyboard(activity: PersonalInformationActivity) = ViewUtils.hideKeyboard(activity.binding.etEmail)

        @JvmStatic
        fun showSuggestions(activity: PersonalInformationActivity) = activity.showEmailSuggestionPopup()

        /**
         * Resets the loan purpose field's opened state, as the purpose pop's dismiss listener
         * does.
         */
        @JvmStatic
        fun onPurposeDialogDismissed(activity: PersonalInformationActivity): Any = activity.onPurposeDialogDismissed()

        /**
         * Builds and shows a fresh gender pop on each call.
         */
        @JvmStatic
        fun createGenderDialog(activity: PersonalInformationActivity): Any = activity.showGenderDialog()

        // The form has no marital status, education or children field: these three open its other pickers
        // and apply its insets.
        @JvmStatic
        fun createMaritalStatusDialog(activity: PersonalInformationActivity): Any = activity.showResidenceDateDialog()

        @JvmStatic
        fun createEducationDialog(activity: PersonalInformationActivity): Any = activity.showPurposeDialog()

        /**
         * Calls the setTopPadding lambda, which installs the root's insets listener.
         */
        @JvmStatic
        fun createChildrenDialog(activity: PersonalInformationActivity): Any = activity.setTopPadding()

        @JvmStatic
        fun createAreaDialog(activity: PersonalInformationActivity): Any = activity.showAddressSelectDialog()

        /**
         * Opens the date of birth picker, starting at the field's date or at 1 January 2000 when
         * the field is blank.
         */
        @JvmStatic
        fun createDatePicker(activity: PersonalInformationActivity): Any = activity.showDatePickerDialog()

        // The root's insets listener (WindowInsetsRouter) and the screen's lazy option lists (IndexedValueSupplier
        // and the screen's own lazies). The option lists are not @JvmStatic: only Kotlin calls them.

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun applyWindowInsetPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)

        /** The genders of the init data (the screen's genders). */
        fun loadGenderOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.getInitData()?.codeList?.systemcode
                ?.filter { it.type == StringDecoder.a("", "") }
                ?: emptyList()

        /** The loan purposes of the init data (the screen's purposeList). */
        fun loadPurposeOptions(): List<InitDataBean.ItemDataBean> =
            UserSession.getInitData()?.codeList?.systemcode
                ?.filter { it.type == StringDecoder.a("", "") }
                ?: emptyList()
    }

    // 状态追踪和交互
    private var isTouchingEmailSuggestions = false

    /**
     * Kotlin lazy: filled from the session's init data on first access and then cached, so init
     * data that changes later is not seen by this screen; a missing init data or code list gives
     * an empty list.
     */
    val genders: List<InitDataBean.ItemDataBean> by lazy { loadGenderOptions() }
    /**
     * Loaded on the first showPurposeDialog call and cached for the activity's life, like genders.
     */
    private val purposeList by lazy { loadPurposeOptions() }
    /**
     * One adapter is kept for the whole screen, so each suggestion refresh replaces its list
     * instead of building a new adapter.
     */
    private val emailSuggestionAdapter =
        EmailSuggestionAdapter(this@PersonalInformationActivity::onEmailSuggestionSelected)

    /**
     * Used by getCurrentPage when the address detail and e-mail fields get their tracking info.
     */
    override val currentPage: Page get() = Page.BASIC

    // 根布局左右内边距取系统栏，底部取系统栏与键盘中较大者
    override var setTopPadding: () -> Unit = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    // ================================== 生命周期与初始化 ==================================

    override fun initView() {
        // The base setup runs before the page-enter event and the field wiring.
        super.initView()
        EventTracker.trackPageEnter(this, Constants.PAGE_PERSONAL_INFO, null)

        initTitle()
        initIndexBar()
        initSmartEditText()
        initEmailSuggestion()
        initSubmitButton()

        // 如果需要回显数据 再决定是否获取用户信息
        val processBean = UserSession.getProcessBean()
        val flag = processBean?.processFlag
        if (!flag.isNullOrBlank()) {
           // The user's saved answers are fetched only when the process flag is non-blank; a fresh
           // start keeps the empty initial state.
           viewModel.getUserInfo()
        }
        // Registered last; onDestroy removes the same window listener before super.onDestroy.
        initKeyboardVisibilityListener()
    }

    override fun onDestroy() {
        EventTracker.trackPageLeave(this, Constants.PAGE_PERSONAL_INFO, null)
        ViewUtils.removeKeyboardListener(window)
        super.onDestroy()
    }

    /**
     * Inflates the layout without a parent and checks every child id in a fixed order. Views the
     * binding does not keep, such as the label TextViews, are still required to exist.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityPersonalInformationBinding {
        val view = inflater.inflate(R.layout.activity_personal_information, null, false)
        // Always holds the last id looked up, so when a lookup fails, the break leaves it pointing
        // at the missing view for the exception message.
        var id = R.id.address_select
        // 依次查找子视图，缺失时跳出并抛出异常
        do {
            // The do-while(false) acts as a block that break can leave: any missing view skips the
            // return and falls through to the throw.
            val addressSelect = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.birth_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.btn_next
            val btnNext = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.current_step
            val currentStep = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.detail_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.email_error_tv
            val emailErrorTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.email_suggestions_container
            val emailSuggestionsContainer = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: break
            id = R.id.email_suggestions_rv
            val emailSuggestionsRv = ViewBindings.findChildViewById<MaxHeightRecyclerView>(view, id) ?: break
            id = R.id.email_title
            val emailTitle = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.et_address_details
            val etAddressDetails = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.et_date_of_birth
            val etDateOfBirth = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.et_date_residence
            val etDateResidence = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.et_email
            val etEmail = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.et_gender
            val etGender = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.et_loan_purpose
            val etLoanPurpose = ViewBindings.findChildViewById<SmartEditText>(view, id) ?: break
            id = R.id.gender_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.info_hint
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.info_title_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.purpose
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.residence
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.residential_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: break
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: break
            id = R.id.total_step
            val totalStep = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            // The root is cast to ConstraintLayout; the arguments follow the binding's constructor
            // order, not the lookup order.
            return ActivityPersonalInformationBinding(
                view as ConstraintLayout,
                addressSelect, btnNext, currentStep, emailErrorTv, emailSuggestionsContainer,
                emailSuggestionsRv, emailTitle, etAddressDetails, etDateOfBirth, etDateResidence,
                etEmail, etGender, etLoanPurpose, scrollView, titleBar, totalStep
            )
        } while (false)
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.a("", "") + resourceName)
    }

    /**
     * Each field is set only when its text differs from the state. A state that echoes the user's
     * own edit, for example onAddressDetailChanged, then updateAddressDetail, then a new state,
     * leaves that field as it is.
     */
    override fun render(state: PersonalInformationState) {
        // 渲染性别
        if (binding.etGender.text != state.gender) {
            binding.etGender.setText(state.gender)
        }

        // 渲染地址
        if (binding.addressSelect.text != state.address) {
            binding.addressSelect.setText(state.address)
        }

        // 渲染详细地址
        if (binding.etAddressDetails.text != state.addressDetail) {
            binding.etAddressDetails.setText(state.addressDetail)
        }

        // 渲染出生日期
        val formattedDob = AmountFormatter.toDisplayDate(state.dateOfBirth)
        // Both date fields compare against the display form produced by toDisplayDate, not against
        // the raw value held in state.
        if (binding.etDateOfBirth.text != formattedDob) {
            binding.etDateOfBirth.setText(formattedDob)
        }

        // 渲染并更新邮箱
        if (binding.etEmail.text != state.email) {
            binding.etEmail.setText(state.email)
        }

        // 渲染并更新贷款用途
        if (binding.etLoanPurpose.text != state.loanPurpose) {
            binding.etLoanPurpose.setText(state.loanPurpose)
        }

        // 渲染并更新居住日期
        val formattedResidence = AmountFormatter.toDisplayDate(state.dateOfResidence)
        if (binding.etDateResidence.text != formattedResidence) {
            binding.etDateResidence.setText(formattedResidence)
        }

        // 仅在状态更新后更新按钮（避免重复代码）
        updateSubmitButtonState()
    }

    /**
     * Only the two PersonalInformationEffect cases act; any other UiEffect passes through with no
     * action.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is PersonalInformationEffect.NavigateByNextPage -> {
                NextPageNavigationHelper.startByNextPage(
                    this,
                    effect.process,
                    effect.idList
                )
                // The screen finishes after the next page starts, so back from the next page does
                // not return to this step.
                finish()
            }

            is PersonalInformationEffect.NavigateToFeedback -> {
                // Feedback opens on top of the form; this screen stays in the back stack.
                FeedbackListActivity.start(this@PersonalInformationActivity)
            }
        }
    }

    // ================================== 初始化方法 ==================================

    private fun initTitle() {
        // The click is tracked and handed to the view model; the screen opens nothing here itself.
        binding.titleBar.setOnRightIconClickListener {
            EventTracker.trackClick(this, Constants.CLICK_FEEDBACK)
            viewModel.toFeedback()
        }
        binding.titleBar.showRightIcon()
    }

    private fun initIndexBar() {
        val index = intent.getIntExtra(EXTRA_INDEX, -1)
        val total = intent.getIntExtra(EXTRA_TOTAL, -1)
        // -1 is the missing-extra default, so only non-negative values reach the step texts; total
        // gets a leading slash, for example 5 shows as "/5".
        index.takeIf { it > -1 }?.let { binding.currentStep.text = it.toString() }
        total.takeIf { it > -1 }?.let { binding.totalStep.text = "/${it}" }
    }

    /**
     * Picker fields get only a smart click, since their text comes from the pops through the view
     * model. Only the two typed fields, address detail and e-mail, get tracking info, a tracking
     * reporter and a text listener.
     */
    private fun initSmartEditText() {
        // 性别
        binding.etGender.setOnSmartClick(this@PersonalInformationActivity::onGenderFieldClick)
        // 地址详情
        binding.etAddressDetails.setTrackingInfo(getCurrentPage(), Constants.FIELD_ADDRESS_DETAIL)
        binding.etAddressDetails.setOnTrackingReport(this@PersonalInformationActivity::reportFieldTracking)
        binding.etAddressDetails.setOnTextChanged(this@PersonalInformationActivity::onAddressDetailChanged)
        // 出生日期
        binding.etDateOfBirth.setOnSmartClick(this@PersonalInformationActivity::onDateOfBirthFieldClick)
        // 贷款用途
        binding.etLoanPurpose.setOnSmartClick(this@PersonalInformationActivity::onPurposeFieldClick)
        // 居住日期
        binding.etDateResidence.setOnSmartClick(this@PersonalInformationActivity::onResidenceFieldClick)
        // 地址
        binding.addressSelect.setOnSmartClick(this@PersonalInformationActivity::onAddressFieldClick)
        // 邮箱
        binding.etEmail.setTrackingInfo(getCurrentPage(), Constants.FIELD_EMAIL)
        binding.etEmail.setOnTrackingReport(this@PersonalInformationActivity::reportFieldTracking)
        // setRawInputType changes the keyboard to the e-mail layout without changing the field's
        // text transformation.
        binding.etEmail.editText.setRawInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.etEmail.setOnTextChanged(this@PersonalInformationActivity::onEmailTextChanged)
        // The focus listener drives suggestion display and the deferred format check.
        binding.etEmail.setOnFocusChanged(this@PersonalInformationActivity::onEmailFocusChanged)
    }

    private fun initEmailSuggestion() {
        // The list grows to at most 130 dp, converted to pixels, and scrolls past that height.
        binding.emailSuggestionsRv.maxHeightPx = ViewUtils.dpToPx(130f)
        binding.emailSuggestionsRv.adapter = emailSuggestionAdapter
        binding.emailSuggestionsRv.overScrollMode = View.OVER_SCROLL_NEVER
        // A non-focusable list cannot take focus from the e-mail input, which keeps the
        // suggestions visible while they are tapped.
        binding.emailSuggestionsRv.isFocusable = false
        binding.emailSuggestionsRv.isFocusableInTouchMode = false
        binding.emailSuggestionsRv.isNestedScrollingEnabled = false

        // The listener only watches touches. It always returns false, so the item views still get
        // their clicks.
        binding.emailSuggestionsRv.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            @SuppressLint("UseKtx")
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // Set on touch-down so that a focus loss during the tap skips
                        // onEmailFieldFocusLost, which checks this flag after its own 120 ms
                        // delay.
                        isTouchingEmailSuggestions = true
                        if (!binding.etEmail.input.isFocused) {
                            binding.etEmail.editText.requestFocus()
                        }
                        binding.scrollView.requestDisallowInterceptTouchEvent(true) // 禁止父滑动拦截
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // 不强制抢焦点，避免抖动
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (!binding.etEmail.input.isFocused) {
                            binding.etEmail.editText.requestFocus()
                        }
                        binding.scrollView.requestDisallowInterceptTouchEvent(false) // 允许父滑动拦截

                        // The flag is cleared 120 ms after the finger lifts, the same delay as the
                        // focus-loss check, so a loss caused by the tap still sees it set.
                        rv.postDelayed(
                            {
                                isTouchingEmailSuggestions = false
                            },
                            120L
                        )
                    }
                }
                return false
            }
        })
    }

    private fun initSubmitButton() {
        com.bumptech.glide.CommonUtils.t(binding.btnNext) { onSubmitClicked() }
        // Runs once before any state arrives; render then calls it again after each state.
        updateSubmitButtonState() // 初始化按钮状态
    }

    /**
     * The keyboard height reported through this listener drives onKeyboardVisibilityChanged.
     */
    private fun initKeyboardVisibilityListener() {
        ViewUtils.addKeyboardListener(
            window,
            this@PersonalInformationActivity::onKeyboardVisibilityChanged
        )
    }

    // ================================== 事件处理方法 ==================================

    /** 键盘收起时清除焦点 */
    private fun onKeyboardVisibilityChanged(keyboardHeight: Int) {
        // Clearing focus on keyboard close sends the focused field through its focus-lost path;
        // for the e-mail field that includes the delayed format check.
        if (keyboardHeight == 0) {
            currentFocus?.clearFocus()
        }
    }

    /** 性别选择 */
    private fun onGenderSelected(index: Int, data: String) {
        // Only the picked name reaches the view model; the field text changes when the new state
        // is rendered.
        viewModel.updateGender(data)
        EventTracker.trackField(this, Constants.FIELD_GENDER, Action.SELECT, content = data)
    }

    /** 贷款用途选择 */
    private fun onLoanPurposeSelected(index: Int, data: String) {
        // Same path as the gender pick: the view model first, then a SELECT event with the picked
        // name.
        viewModel.updateLoanPurpose(data)
        EventTracker.trackField(this, Constants.FIELD_LOAN_PURPOSE, Action.SELECT, content = data)
    }

    /** 地址详情 */
    private fun onAddressDetailChanged(editText: SmartEditText, text: String) {
        // Each change is pushed at once; render skips the same text when the state comes back.
        viewModel.updateAddressDetail(text)
    }

    /** 邮箱文本变化 */
    @SuppressLint("UseKtx")
    private fun onEmailTextChanged(editText: SmartEditText, text: String) {
        // The state gets every keystroke. The list refresh is posted, so it reads the field's text
        // and focus after this callback returns.
        viewModel.updateEmail(text)
        // Posting lets the refresh read the field's text and focus after the current event
        // finishes.
        binding.etEmail.post(this@PersonalInformationActivity::showEmailSuggestionPopup)
    }

    /** 邮箱焦点变化 */
    @SuppressLint("UseKtx")
    private fun onEmailFocusChanged(editText: View, hasFocus: Boolean) {
        // On loss, the check waits 120 ms and then rechecks focus and the touch flag, so a tap on
        // a suggestion does not hide the list or flag an error.
        if (!hasFocus) {
            // 延迟处理焦点丢失，避免误触
            binding.etEmail.postDelayed({ onEmailFieldFocusLost() }, 120L)
        } else {
            // 处理焦点获取
            binding.scrollView.postDelayed({ scrollToEmailField() }, 300L)
            // The list appears at 500 ms, after the 300 ms scroll, so it is laid out under a field
            // already brought into view.
            binding.etEmail.postDelayed(this@PersonalInformationActivity::showEmailSuggestionPopup, 500L)
            // Gaining focus always clears the error view and the error colour; they return only
            // through onEmailFieldFocusLost.
            binding.emailErrorTv.visibility = View.GONE
            binding.etEmail.editText.setTextColor(
                ContextCompat.getColor(this, R.color.title_text_color)
            )
        }
    }

    /** 邮箱焦点丢失处理 */
    private fun onEmailFieldFocusLost() {
        // 避免在输入框或建议区域获取焦点时处理焦点丢失
        if (!binding.etEmail.input.isFocused && !isTouchingEmailSuggestions) {
            // Skipped when focus has come back or a suggestion tap is under way.
            hideEmailSuggestionView()
            // 验证邮箱格式并更新错误状态
            val emailText = binding.etEmail.text
            // A blank e-mail counts as valid here, so leaving the field empty shows no error; only
            // non-blank text is matched against EMAIL_PATTERN.
            val isValid = emailText.isNullOrBlank() || isEmailValid(emailText)
            // The error view and the text colour are driven by the same flag and always change
            // together.
            binding.emailErrorTv.visibility = if (!isValid) View.VISIBLE else View.GONE
            binding.etEmail.editText.setTextColor(
                ContextCompat.getColor(
                    this,
                    if (!isValid) R.color.error_text_color else R.color.title_text_color
                )
            )
        }
    }

    /** 提交按钮点击 */
    private fun onSubmitClicked() {
        // Values are read from the views rather than from state; the two dates go from display
        // text back through rpsToDashFormat before they are sent.
        EventTracker.trackClick(this, Constants.CLICK_NEXT)
        val gender =            binding.etGender.text
        val loanPurpose =            binding.etLoanPurpose.text
        val addressDetail =            binding.etAddressDetails.text
        val dateOfBirth =
            AmountFormatter.rpsToDashFormat(binding.etDateOfBirth.text)
        val email =            binding.etEmail.text
        val address =           binding.addressSelect.text
        viewModel.submitData(
            gender,
            email,
            dateOfBirth,
            loanPurpose,
            addressDetail,
            AmountFormatter.rpsToDashFormat(binding.etDateResidence.text),
            address
        )
    }

    // ================================== 弹窗相关方法 ==================================

    /** 贷款用途弹窗事件 */
    private fun onPurposeFieldClick(editText: SmartEditText) {
        // Click tracking uses the field code, the same code that later labels the SELECT event.
        EventTracker.trackClick(this, Constants.FIELD_LOAN_PURPOSE)
        showPurposeDialog()
    }

    /**
     * The list shows the names of the loan-purpose options. A fresh pop is built on each open, and
     * its dismiss listener resets the field's opened flag.
     */
    private fun showPurposeDialog() {
        val purposes = purposeList.map { it.name }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, StringDecoder.a("", ""), purposes, Page.BASIC)
        pop.setOnSelectListener(
            this@PersonalInformationActivity::onLoanPurposeSelected
        )
        // setOnDismissListener returns the dialog that is shown, so the chain continues on its
        // result.
        val dialog = pop.setOnDismissListener(this@PersonalInformationActivity::onPurposeDialogDismissed)
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * Resets the field's opened state for any dismissal, whether or not an item was picked.
     */
    private fun onPurposeDialogDismissed() {
        binding.etLoanPurpose.setOpened(false)
    }

    /** 地址选择弹窗事件 */
    private fun onAddressFieldClick(editText: SmartEditText) {
        EventTracker.trackClick(this, Constants.FIELD_ADDRESS)
        showAddressSelectDialog()
    }

    /**
     * Builds a new AddressSelectPop on each open; a pick arrives as state and city AreaInfoBean
     * values through onAreaSelected.
     */
    private fun showAddressSelectDialog() {
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = AddressSelectPop(this, StringDecoder.a("", ""), getCurrentPage(), StringDecoder.a("", ""))
        pop.onAreaSelected = this@PersonalInformationActivity::onAddressAreaSelected
        val dialog = pop.setOnDismissListener(this@PersonalInformationActivity::onAddressDialogDismissed)
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * Joins the two names with a slash, for example state A and city B give "A/B"; the same string
     * goes to the view model and to tracking.
     */
    private fun onAddressAreaSelected(
        province: AreaInfoBean, city: AreaInfoBean
    ) {
        val address = "${province.areaName}/${city.areaName}"
        viewModel.updateAddress(address)
        EventTracker.trackField(this, Constants.FIELD_ADDRESS, Action.SELECT, content = address)
    }

    /**
     * Resets the address field's opened state when the pop closes.
     */
    private fun onAddressDialogDismissed() {
        binding.addressSelect.setOpened(false)
    }

    /** 性别选择弹窗事件 */
    private fun onGenderFieldClick(editText: SmartEditText) {
        // Tracks the click, then opens a new gender list.
        EventTracker.trackClick(this, Constants.FIELD_GENDER)
        showGenderDialog()
    }

    /**
     * Shows the names of the gender options. onGenderSelected gets the picked index and name, and
     * dismissal resets the field's opened state.
     */
    private fun showGenderDialog() {
        val genderTitles = genders.map { it.name }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        val pop = BottomListDataPop(this, StringDecoder.a("", ""), genderTitles, Page.BASIC)
        pop.setOnSelectListener(
            this@PersonalInformationActivity::onGenderSelected
        )
        val dialog = pop.setOnDismissListener(this@PersonalInformationActivity::onGenderDialogDismissed)
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * Resets the gender field's opened state when the pop closes.
     */
    private fun onGenderDialogDismissed() {
        binding.etGender.setOpened(false)
    }

    /** 日期选择弹窗事件 */
    private fun onDateOfBirthFieldClick(editText: SmartEditText) {
        // Tracks the click with the birth date field code, then opens the picker.
        EventTracker.trackClick(this, Constants.FIELD_BIRTH_DATE)
        showDatePickerDialog()
    }

    /**
     * Starts from the field's date when it has one, else from 1 January 2000. The time of day
     * stays as now.
     */
    private fun showDatePickerDialog() {
        val cal = Calendar.getInstance()

        val text =            binding.etDateOfBirth.text
        // Calendar months are zero-based, so month 0 is January.
        if (text.isBlank()) {
            cal.set(Calendar.YEAR, 2000)
            cal.set(Calendar.MONTH, 0)
            cal.set(Calendar.DAY_OF_MONTH, 1)
        } else {
            // 解析日期字符串并设置到日历
            val dateParts = text.split(StringDecoder.a("", ""))
            // Parts are read as day, month, year, for example "15", "03", "1990" gives
            // cal.set(1990, 2, 15), 15 March 1990.
            val year = dateParts[2].toInt()
            val month = dateParts[1].toInt() - 1
            val day = dateParts[0].toInt()

            // The pop gets this calendar as its start date; onDateOfBirthPicked receives the pick.
            cal.set(year, month, day)
        }

        // 构建日期选择器弹窗
        val popupInfo = PopupInfo()
        popupInfo.b = true
        popupInfo.c = null
        popupInfo.d = true
        popupInfo.e = false
        popupInfo.a = false
        val dialog = DataSelectPop(
            this,
            StringDecoder.a("", ""),
            cal,
            this@PersonalInformationActivity::onDateOfBirthPicked
        ).setOnDismissListener(this@PersonalInformationActivity::onDateDialogDismissed)
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * The display string goes to tracking and the toDateValue result goes to the view model; the
     * field text changes only through render.
     */
    private fun onDateOfBirthPicked(year: Int, month: Int, day: Int) {
        val formattedDate = AmountFormatter.formatDate(year, month, day)
        EventTracker.trackField(this, Constants.FIELD_BIRTH_DATE, Action.SELECT, content = formattedDate)
        // The month is passed on unchanged, so both formatters get the picker's own numbering.
        val data = AmountFormatter.toDateValue(year, month, day)
        viewModel.updateDateOfBirth(data)
    }

    /**
     * Resets the birth date field's opened state when the picker closes.
     */
    private fun onDateDialogDismissed() {
        binding.etDateOfBirth.setOpened(false)
    }

    /** 居住日期弹窗事件 */
    private fun onResidenceFieldClick(editText: SmartEditText) {
        EventTracker.trackClick(this, Constants.FIELD_RESIDENCE_DATE)
        showResidenceDateDialog()
    }

    /**
     * Starts from the field's date only when it splits into exactly three parts; otherwise the
     * picker opens on today.
     */
    private fun showResidenceDateDialog() {
        val cal = Calendar.getInstance()
        val text =            binding.etDateResidence.text
        if (text.isNotBlank()) {
            val dateParts = text.split(StringDecoder.a("", ""))
            // Same day, month, year order and month minus 1 as the date of birth picker.
            if (dateParts.size == 3) {
                val year = dateParts[2].toInt()
                val month = dateParts[1].toInt() - 1
                val day = dateParts[0].toInt()

                cal.set(year, month, day)
            }
        }
        val popupInfo = PopupInfo()
        popupInfo.b = true
        popupInfo.c = null
        popupInfo.d = true
        popupInfo.e = false
        popupInfo.a = false
        val dialog = DataSelectPop(
            this,
            StringDecoder.a("", ""),
            cal,
            this@PersonalInformationActivity::onResidenceDatePicked
        ).setOnDismissListener(
            this@PersonalInformationActivity::onResidenceDialogDismissed
        )
        dialog.popupInfo = popupInfo
        dialog.show()
    }

    /**
     * Same split as the birth date: the display string goes to tracking and the stored value goes
     * to the view model.
     */
    private fun onResidenceDatePicked(year: Int, month: Int, day: Int) {
        val formattedDate = AmountFormatter.formatDate(year, month, day)
        EventTracker.trackField(this, Constants.FIELD_RESIDENCE_DATE, Action.SELECT, content = formattedDate)

        val date = AmountFormatter.toDateValue(year, month, day)
        viewModel.updateDateOfResidence(date)
    }

    /**
     * Resets the residence date field's opened state when the picker closes.
     */
    private fun onResidenceDialogDismissed() {
        binding.etDateResidence.setOpened(false)
    }

    /** 邮箱建议 */
    private fun showEmailSuggestionPopup() {
        // Builds candidates from the typed text. Blank text shows the whole domain list; text
        // without the separator appends every domain to it. Text with the separator keeps only
        // domains starting with "@" plus the part after the separator, compared
        // case-insensitively, each with the prefix in front.
        val emailText = binding.etEmail.text
        val suggestions: List<String>
        if (emailText.isBlank()) {
            suggestions = Constants.EMAIL_DOMAINS
        } else {
            val domainIndex = emailText.indexOf(StringDecoder.a("", ""))
            val prefix = if (domainIndex == -1) emailText else emailText.substring(0, domainIndex)
            // substringAfter with a default of "" gives an empty domain part when there is no
            // separator, though that case takes the unfiltered branch anyway.
            val domainPart = emailText.substringAfter(StringDecoder.a("", ""), "")

            suggestions =
                if (emailText.contains(StringDecoder.a("", ""))) {
                    Constants.EMAIL_DOMAINS
                        .filter { it.startsWith("@${domainPart}", ignoreCase = true) }
                        .map { prefix + it }
                } else {
                    Constants.EMAIL_DOMAINS
                        .map { prefix + it }
                }
        }

        // An empty list, such as a domain part no domain begins with, hides the container.
        if (suggestions.isEmpty()) {
            hideEmailSuggestionView()
            return
        }
        emailSuggestionAdapter.submitList(suggestions)
        // A refresh that runs after focus has left, such as the 500 ms post, keeps the list
        // hidden.
        binding.emailSuggestionsContainer.visibility =
            if (!binding.etEmail.input.isFocused) View.GONE else View.VISIBLE
    }

    /**
     * Only hides the container; the adapter keeps its last list until the next refresh.
     */
    private fun hideEmailSuggestionView() {
        binding.emailSuggestionsContainer.visibility = View.GONE
    }

    private fun onEmailSuggestionSelected(email: String) {
        EventTracker.trackField(this, Constants.FIELD_EMAIL, Action.SELECT, content = email)
        // If setText fires the text listener, the posted refresh runs after clearFocus below and
        // finds the field unfocused, so the list stays hidden.
        binding.etEmail.setText(email)
        // Clearing focus also starts the field's delayed focus-lost check, which validates the
        // picked address.
        binding.etEmail.clearFocus()
        ViewUtils.hideKeyboard(binding.etEmail)
        hideEmailSuggestionView()
    }

    private fun scrollToEmailField() {
        // y is the title's offset within its parent, taken as the scroll target at the time of the
        // call.
        binding.scrollView.scrollTo(0, binding.emailTitle.y.toInt())
    }

    // ================================== 工具方法 ==================================

    private fun reportFieldTracking(code: String, action: Action, page: Page, content: String?) {
        // The screen's own reference is passed first; the remaining arguments pass through
        // unchanged.
        EventTracker.trackAction(this@PersonalInformationActivity, code, action, page, content)
    }

    /**
     * True only when all seven fields are non-blank and the e-mail matches EMAIL_PATTERN. A blank
     * e-mail passes the format check but fails the fill check.
     */
    private fun isFormCompletedAndValid(): Boolean {
        val isFormFilled =             listOf(
                binding.etGender.text,
                binding.etDateOfBirth.text,
                binding.etEmail.text,
                binding.addressSelect.text,
                binding.etAddressDetails.text,
                binding.etDateResidence.text,
                binding.etLoanPurpose.text
            ).all { it.isNotBlank() }

        val emailText = binding.etEmail.text
        val isEmailValid = emailText.isNullOrBlank() || isEmailValid(emailText)

        return isFormFilled && isEmailValid
    }

    private fun updateSubmitButtonState() {
        // Runs after every render and at start-up, so the button follows the views' texts at those
        // points.
        binding.btnNext.isEnabled = isFormCompletedAndValid()
    }

    /**
     * Touches inside a visible suggestion container keep the keyboard up and move focus back to
     * the e-mail input; all other touches use the base decision.
     */
    override fun isShouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        // 触摸邮箱建议区域时不隐藏键盘，并让邮箱输入框保持焦点
        if (isTouchInsideView(binding.emailSuggestionsContainer, event)) {
            if (!binding.etEmail.input.isFocused) {
                binding.etEmail.editText.requestFocus()
            }
            return false
        }
        return super.isShouldHideKeyboard(v, event)
    }

    /**
     * Compares raw screen coordinates with the view's screen position, edges included. A hidden
     * view never matches.
     */
    private fun isTouchInsideView(view: View, event: MotionEvent): Boolean {
        if (!view.isShown) return false
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val right = left + view.width
        val bottom = top + view.height
        val rawX = event.rawX
        val rawY = event.rawY
        // For example, a view at screen (20, 100) that is 200 by 50 accepts x from 20 to 220 and y
        // from 100 to 150.
        return rawX >= left && rawX <= right && rawY >= top && rawY <= bottom
    }

    /**
     * Builds a Regex from the pattern string on each call and needs the whole string to match.
     */
    private fun isEmailValid(email: String): Boolean = Constants.EMAIL_PATTERN.toRegex().matches(email)

    // ================================== 邮箱建议列表 ==================================

    class EmailSuggestionAdapter(private val onItemClick: (String) -> Unit) :
        RecyclerView.Adapter<EmailSuggestionAdapter.EmailSuggestionViewHolder>() {

        // Owned by the adapter and replaced only by submitList, so outside lists are never held
        // directly.
        private val data = mutableListOf<String>()

        override fun getItemCount(): Int = data.size

        // The item layout's root must be a TextView, or the cast throws.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailSuggestionViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_simple_string, parent, false) as TextView
            return EmailSuggestionViewHolder(view, onItemClick)
        }

        override fun onBindViewHolder(holder: EmailSuggestionViewHolder, position: Int) {
            holder.bind(data[position])
        }

        // Replaces the whole list and redraws all rows, with no item-level diff.
        @SuppressLint("NotifyDataSetChanged")
        fun submitList(newData: List<String>) {
            data.clear()
            data.addAll(newData)
            notifyDataSetChanged()
        }

        // Rows hold the click callback given to the adapter, and each bind sets a new listener for
        // its row.
        class EmailSuggestionViewHolder(
            private val textView: TextView, private val onItemClick: (String) -> Unit
        ) : RecyclerView.ViewHolder(textView) {
            fun bind(suggestion: String) {
                textView.setText(suggestion)
                // The listener captures this bind's string, so a recycled row reports the
                // suggestion it now shows.
                textView.setOnClickListener { onItemClick.invoke(suggestion) }
            }
        }
    }
}
