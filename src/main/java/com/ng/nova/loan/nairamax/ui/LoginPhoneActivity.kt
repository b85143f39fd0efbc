/*
 * Runs the phone-number login screen, where the user types a number and asks for a verification
 * code. initView sets a digit-only input filter, a text watcher and a focus listener on the phone
 * field. Together they strip non-digits, refuse a leading zero, cap the length at PHONE_LENGTH,
 * show the error line and enable Next only when the text matches the init data's regex. Next and
 * resend call viewModel.getCode; handleEffect opens the OTP screen or a warning pop, whose confirm
 * calls getCode again with true. onResume rebuilds a 60-second resend countdown from a stored
 * time, and the countdown's codeCooldownActive flag overrides checkBtnState.
 */
package com.ng.nova.loan.nairamax.ui

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.util.StringDecoder

import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import binding.ActivityLoginPhoneBinding
import app.constants.Constants
import app.constants.PrimaryConstants
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.LoginPhoneViewModel
import com.ng.nova.loan.nairamax.widget.BaseEditText
import com.ng.nova.loan.nairamax.widget.CancelAccountConfirmPop
import tracking.EventTracker
import util.ViewUtils

/**
 * render is empty, so the screen changes only through the listeners set in initView and the
 * effects handled in handleEffect.
 */
class LoginPhoneActivity : BaseActivity<ActivityLoginPhoneBinding, LoginPhoneViewModel.PhoneState, UiEffect, LoginPhoneViewModel>() {

    // Binds the layout views by hand; a missing view fails with its resource name.
    override fun inflateBinding(inflater: LayoutInflater): ActivityLoginPhoneBinding {
        // The view is inflated with no parent, and its root is cast to ScrollView when the binding
        // is built, so the layout's root must be a ScrollView or the cast throws.
        val view = inflater.inflate(R.layout.activity_login_phone, null, false)
        // missingId is set just before each lookup, so when a lookup returns null it still holds
        // the id of the first view that was not found.
        var missingId = R.id.empty_view
        // empty_view, login_iv, login_title, phone_ll and resend_title are only checked for
        // presence; the binding keeps the root and the seven views passed below.
        if ((ViewBindings.findChildViewById<View>(view, R.id.empty_view)) != null) {
            missingId = R.id.error_tv
            val tvError = ViewBindings.findChildViewById<TextView>(view, R.id.error_tv)
            if (tvError != null) {
                missingId = R.id.hint_tv
                val tvTips = ViewBindings.findChildViewById<TextView>(view, R.id.hint_tv)
                if (tvTips != null) {
                    missingId = R.id.login_iv
                    if ((ViewBindings.findChildViewById<ImageView>(view, R.id.login_iv)) != null) {
                        missingId = R.id.login_title
                        if ((ViewBindings.findChildViewById<TextView>(view, R.id.login_title)) != null) {
                            missingId = R.id.next_btn
                            val btnPhone = ViewBindings.findChildViewById<TextView>(view, R.id.next_btn)
                            if (btnPhone != null) {
                                missingId = R.id.phone_et
                                val etPhone = ViewBindings.findChildViewById<BaseEditText>(view, R.id.phone_et)
                                if (etPhone != null) {
                                    missingId = R.id.phone_ll
                                    if ((ViewBindings.findChildViewById<LinearLayout>(view, R.id.phone_ll)) != null) {
                                        missingId = R.id.resend_group
                                        val clTimeLayout = ViewBindings.findChildViewById<Group>(view, R.id.resend_group)
                                        if (clTimeLayout != null) {
                                            missingId = R.id.resend_title
                                            if ((ViewBindings.findChildViewById<TextView>(view, R.id.resend_title)) != null) {
                                                missingId = R.id.resend_tv
                                                val penLeft = ViewBindings.findChildViewById<TextView>(view, R.id.resend_tv)
                                                if (penLeft != null) {
                                                    missingId = R.id.terms_tv
                                                    val tvTer = ViewBindings.findChildViewById<TextView>(view, R.id.terms_tv)
                                                    if (tvTer != null) {
                                                        return ActivityLoginPhoneBinding(
                                                            view as ScrollView,
                                                            tvError,
                                                            tvTips,
                                                            btnPhone,
                                                            etPhone,
                                                            clTimeLayout,
                                                            penLeft,
                                                            tvTer
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null; getResourceName turns the id into its
        // full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.a("", "") + resourceName)
    }

    override val currentPage: Page
        get() = Page.LOGIN

    /**
     * Computed on first use, which is building the terms link in initView; it stays null when
     * there is no init data or no matching agreement.
     */
    val perBean: InitDataBean.ItemDataBean? by lazy { findPerBean() }
    val policyBean: InitDataBean.ItemDataBean? by lazy { findPolicyBean() }
    /**
     * With no init data or no matching entry the pattern is empty, and Regex("").matches only
     * accepts "", so checkBtnState never enables Next for a typed number.
     */
    val mMobileRegex: Regex by lazy { buildMobileRegex() }
    /**
     * Collects the field's changes between a focus gain and the next focus loss; initView reports
     * and clears it on every focus loss.
     */
    private val inputHistoryTracker = BuriedPointBean.InputHistoryTracker()
    /**
     * At most one timer runs: startCodeCooldownCountDown cancels the old one before starting
     * another, and clearCodeCooldownUi and onDestroy cancel and null it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * True only while a countdown is running; checkBtnState reads it to keep Next disabled
     * whatever the field holds.
     */
    private var codeCooldownActive = false

    // Assignments are ignored; the getter always pads the root below the system bars.
    override var setTopPadding: () -> Unit
        get() = {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
        }
        set(value) {}

    override fun render(state: LoginPhoneViewModel.PhoneState) {
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is LoginPhoneViewModel.PhoneEffect.NavigateToOTP -> {
                // The effect's data, time and getCodeSuccess are passed through unchanged to the
                // OTP screen.
                LoginOTPActivity.start(
                    this,
                    effect.data,
                    effect.time,
                    effect.getCodeSuccess,
                )
            }

            is LoginPhoneViewModel.PhoneEffect.UserCancel -> {
                // A cancelled account gets a pop with no error line whose OK does nothing; any
                // other UserCancel gets a pop with the error line, a tracked cancel and a confirm
                // that asks for the code again.
                if (effect.cancelled) {
                    // The same five PopupInfo fields are set in both branches and the object is
                    // attached before show.
                    val popupInfo = com.lxj.xpopup.core.PopupInfo()
                    popupInfo.c = null
                    popupInfo.a = false
                    popupInfo.b = false
                    popupInfo.e = true
                    popupInfo.d = false
                    val pop = CancelAccountConfirmPop(this).apply {
                        this.type(CancelAccountConfirmPop.PopType.Warning)
                        this.title(this@LoginPhoneActivity.getString(R.string.cancel_account_title))
                        this.content(effect.errorMsg)
                        this.showError = false
                        this.okListener {
                        }
                    }
                    pop.popupInfo = popupInfo
                    pop.show()
                    // Returning here keeps the second pop from also being built and shown for the
                    // same effect.
                    return
                }
                val popupInfo = com.lxj.xpopup.core.PopupInfo()
                popupInfo.c = null
                popupInfo.a = false
                popupInfo.b = false
                popupInfo.e = true
                popupInfo.d = false
                val pop = CancelAccountConfirmPop(this).apply {
                    this.type(CancelAccountConfirmPop.PopType.Warning)
                    this.title(this@LoginPhoneActivity.getString(R.string.cancel_account_title))
                    this.content(effect.errorMsg)
                    this.showError = true
                    this.okListener {
                        EventTracker.trackClick(this@LoginPhoneActivity, Constants.CANCEL_ACCOUNT_CONFIRM)
                        // Reads the field's text when confirm is clicked, not when the effect
                        // arrived, and passes true as getCode's second argument.
                        this@LoginPhoneActivity.viewModel.getCode(
                            this@LoginPhoneActivity.binding.etPhone.text.toString(),
                            true
                        )
                    }
                    this.cancelListener {
                        EventTracker.trackClick(this@LoginPhoneActivity, Constants.CANCEL_ACCOUNT_CANCEL)
                    }
                }
                pop.popupInfo = popupInfo
                pop.show()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Reports the page view before any listener is attached.
        EventTracker.trackPage(this, Constants.LOGIN_PAGE, null)
        binding.tvTips.text = "Use the phone number to register or login ${getString(R.string.app_name)}"
        binding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus) {
                val phone = binding.etPhone.text.toString()
                // The text at focus time is handed to the tracker as the starting point of this
                // focus session's history.
                inputHistoryTracker.onFocus(phone)
                EventTracker.trackEvent(this, Constants.PHONE_INPUT, Action.FOCUS, Page.LOGIN)
                // Focusing clears any error, so the user starts editing with neutral colours.
                inputErrorState(false)
                return@OnFocusChangeListener
            }
            // The history is sent with DEFOCUS only when at least one change was recorded, and it
            // is cleared either way so the next focus starts empty.
            if (inputHistoryTracker.hasRecords()) {
                val historyJson = inputHistoryTracker.getHistoryJson()
                EventTracker.trackEvent(this, Constants.PHONE_INPUT, Action.DEFOCUS, Page.LOGIN, historyJson)
            }
            inputHistoryTracker.clear()
            // On leaving the field the full text is checked against the regex whatever its length,
            // unlike the watcher, which checks only full-length numbers.
            checkInput()
        }
        // Returning null keeps the typed text, "" drops it, and digits replaces it. newText is the
        // field as it would read after the change: dest "803" with "a5" typed at 3 gives newText
        // "803a5" and digits "5", so only "5" is inserted and isFilter is set.
        val inputFilter = InputFilter { source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            val input = source?.subSequence(start, end).toString()
            val newText = StringBuilder().append(dest.subSequence(0, dstart)).append(input)
                .append(dest.subSequence(dend, dest.length)).toString()
            val isPaste = binding.etPhone.isPaste
            val digits = input.filter { it.isDigit() }
            // Every change enters this branch except a non-blank source inserted at position 0
            // whose first character is '0'. Typing "0" into an empty field therefore skips to the
            // rejection below.
            if ((source != null && source.isBlank()) || dstart != 0 || source!![0] != '0') {
                if (input != digits) {
                    isFilter = true
                    inputHistoryTracker.recordChange(newText, isPaste, isFiltered = true)
                    // Stripping can expose a leading zero: " 0803" pasted at 0 starts with a
                    // space, passes the check above, yields digits "0803" and is rejected whole
                    // here.
                    if (dstart == 0 && digits.isNotBlank() && digits[0] == '0') {
                        binding.tvError.text = getString(R.string.start_with_0)
                        inputErrorState(true)
                        return@InputFilter ""
                    }
                    // newText still counts the stripped characters, so the error is cleared only
                    // when even the unstripped text is shorter than PHONE_LENGTH.
                    if (newText.length < Constants.PHONE_LENGTH) {
                        inputErrorState(false)
                    }
                    return@InputFilter digits
                }
                // All-digit input passes as is; clearing isFilter lets the watcher record this
                // change itself, because the filter recorded only the stripped ones.
                isFilter = false
                return@InputFilter null
            }
            // A leading zero typed at the start is rejected
            binding.tvError.text = getString(R.string.start_with_0)
            inputErrorState(true)
            inputHistoryTracker.recordChange(newText, isPaste, isFiltered = true)
            ""
        }
        // Assigning the array replaces any filters from the layout, so this is the field's only
        // filter, which filterDigitsInput relies on at index 0.
        binding.etPhone.filters = arrayOf(inputFilter)
        binding.etPhone.setOnEditorActionListener { view: TextView?, actionId: Int, event: KeyEvent? ->
            onEditorActionDone(this, view, actionId, event)
        }
        // The watcher gets the same length cap as the filter and records user edits in the input
        // history.
        binding.etPhone.addTextChangedListener(LoginPhoneTextWatcher(Constants.PHONE_LENGTH) { text ->
            inputHistoryTracker.recordChange(text, binding.etPhone.isPaste)
        })

        // Builds "agree_to", then the terms name, then the StringDecoder.a text, then the policy
        // name, with start and end taken around each name so that only the two names become links.
        val builder = SpannableStringBuilder()
        builder.append(resources.getString(R.string.agree_to))
        var start = builder.length
        var end: Int
        val terClick = (object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.trackClick(this@LoginPhoneActivity, Constants.TERMS_CLICK)
                // When no terms agreement was found the click is tracked but opens nothing.
                if (this@LoginPhoneActivity.perBean != null)
                    this@LoginPhoneActivity.perBean?.apply {
                        WebkitActivity.start(
                            this@LoginPhoneActivity,
                            value,
                            name,
                            page = Page.TERMS_AND_CONDITIONS
                        )
                    }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Both links are drawn in main_color instead of the TextView's link colour.
                ds.color = ContextCompat.getColor(this@LoginPhoneActivity, R.color.main_color)
                //设置文件下划线
                ds.isUnderlineText = true
            }
        })
        // With no agreement the resource text is shown, so the link is still visible although its
        // click opens nothing.
        builder.append(perBean?.name ?: resources.getString(R.string.ter_string))
        end = builder.length
        // The end is exclusive, so the separator appended next does not join the terms link.
        builder.setSpan(terClick, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append(StringDecoder.a("", ""))
        start = builder.length
        builder.append(policyBean?.name ?: resources.getString(R.string.policy_string))
        end = builder.length
        val policyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.trackClick(this@LoginPhoneActivity, Constants.POLICY_CLICK)
                if (this@LoginPhoneActivity.policyBean != null)
                    this@LoginPhoneActivity.policyBean?.apply {
                        WebkitActivity.start(
                            this@LoginPhoneActivity,
                            value,
                            name,
                            page = Page.PRIVACY_POLICY
                        )
                    }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginPhoneActivity, R.color.main_color)
                //设置文件下划线
                ds.isUnderlineText = true
            }
        }
        builder.setSpan(policyClick, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvTer.text = SpannedString(builder)
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod; highlightColor 0
        // removes the tap highlight behind the link.
        binding.tvTer.movementMethod = LinkMovementMethod.getInstance()
        binding.tvTer.highlightColor = 0
        // Drops focus once the soft keyboard is hidden
        ViewUtils.registerKeyboardListener(window) { height -> clearFocusOnHide(this, height) }

        // The click body tracks NEXT_CLICK and sends the field's text to getCode; the only check
        // before it is the enabled state that checkBtnState keeps.
        com.bumptech.glide.CommonUtils.t(binding.btnPhone) {
            EventTracker.trackClick(this, Constants.NEXT_CLICK)
            viewModel.getCode(binding.etPhone.text.toString())
        }

        binding.penLeft.paintFlags = binding.penLeft.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // During a cooldown the resend text is disabled, so a click then is neither tracked nor
        // sent.
        com.bumptech.glide.CommonUtils.t(binding.penLeft) {
            if (binding.penLeft.isEnabled) {
                EventTracker.trackClick(this, Constants.RESEND_CLICK)
                viewModel.getCode(binding.etPhone.text.toString())
            }
        }
    }

    /**
     * For example, a stored time 20,000 ms ago gives residueTime 20,000 and a countdown of 40,000
     * ms; a stored 0 or a gap of 60,000 ms or more clears the cooldown instead. onResume calls
     * this, so the wait carries over when the screen is shown again.
     */
    private fun applyCodeCooldownFromStorage() {
        val key = PrimaryConstants.KEY_CODE_TIME
        val codeTime = PreferenceStore.readLong(key)
        val currentTime = System.currentTimeMillis()
        val residueTime = currentTime - codeTime
        if (codeTime == 0L || residueTime >= 60 * 1000) {
            clearCodeCooldownUi()
        } else {
            startCodeCooldownCountDown(60 * 1000 - residueTime)
        }
    }

    private fun startCodeCooldownCountDown(millisInFuture: Long) {
        // The flag and both disabled buttons are set before the timer starts, so no click gets
        // through before the first tick.
        codeCooldownActive = true
        binding.clTimeLayout.visibility = View.VISIBLE
        binding.btnPhone.isEnabled = false
        binding.penLeft.isEnabled = false
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division: 39,999 ms left shows "39s reget"; ticks come
                // every 1000 ms.
                binding.penLeft.text = "${millisUntilFinished / 1000}s reget"
            }

            override fun onFinish() {
                clearCodeCooldownUi()
            }
        }.start()
    }

    /**
     * Clears the flag before calling checkBtnState, so Next can be enabled again, but only if the
     * field matches the regex.
     */
    fun clearCodeCooldownUi() {
        codeCooldownActive = false
        countDownTimer?.cancel()
        countDownTimer = null
        binding.clTimeLayout.visibility = View.GONE
        binding.penLeft.isEnabled = true
        binding.penLeft.text = getString(R.string.otp_resend)
        checkBtnState()
    }

    /**
     * Only an error with non-blank text turns the text red; the error line shows for any error.
     * INVISIBLE keeps its space, so the layout does not jump.
     */
    fun inputErrorState(error: Boolean) {
        if (error) {
            if (binding.etPhone.text?.isNotBlank() == true) {
                binding.etPhone.setTextColor(resources.getColor(R.color.error_text_color))
            } else {
                binding.etPhone.setTextColor(resources.getColor(R.color.title_text_color))
            }
        } else {
            binding.etPhone.setTextColor(resources.getColor(R.color.title_text_color))
        }
        binding.tvError.visibility = if (error) View.VISIBLE else View.INVISIBLE
    }

    /**
     * isReplacing is true only while afterTextChanged rewrites the text, and onTextChanged ignores
     * that rewrite. isFilter is set by the filter when it stripped characters and already recorded
     * the change; onTextChanged then skips recording once and clears it.
     */
    var isReplacing: Boolean = false
    var isFilter: Boolean = false

    /**
     * maxLength is PHONE_LENGTH from initView. Each pass strips non-digits, trims, validates,
     * updates the button and remembers the result in lastValid.
     */
    inner class LoginPhoneTextWatcher(
        private val maxLength: Int,
        private val onUserInput: (String) -> Unit
    ) : TextWatcher {
        private var beforeLength: Int = 0
        private var lastValid: String = ""

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return
            // Text starting with what StringDecoder.a returns only shows start_with_0 and returns,
            // with no cleanup and no button update.
            if (s.startsWith(StringDecoder.a("", ""))) {
                binding.tvError.text = getString(R.string.start_with_0)
                inputErrorState(true)
                return
            }
            var digits = s.filter { it.isDigit() }.toString()
            // Drops one leading character at a time while the digits still start with that same
            // text.
            while (digits.startsWith(StringDecoder.a("", ""))) {
                digits = digits.drop(1)
            }
            // Extra digits are cut: with maxLength 10, a pasted "8031234567890" becomes
            // "8031234567".
            val filtered = digits.take(maxLength)
            if (filtered != s.toString()) {
                isReplacing = true
                // Editable.replace calls this watcher again; that second pass finds nothing to
                // change, so the recursion stops after one level.
                s.replace(0, s.length, filtered)
                isReplacing = false
            }
            // Empty and partial numbers never show an error here; only a full-length number is
            // matched against the regex.
            if (filtered.isEmpty() || filtered.length != maxLength) {
                inputErrorState(false)
            } else {
                // The message is set before the state, so a failed match shows phone_invalid
                // rather than an earlier start_with_0 text.
                binding.tvError.text = getString(R.string.phone_invalid)
                inputErrorState(!mMobileRegex.matches(filtered))
            }
            checkBtnState()
            lastValid = filtered
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // Captured before each edit so onTextChanged can tell a length change from a
            // same-length edit.
            beforeLength = s?.length ?: 0
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (isReplacing) {
                return
            }
            s?.let {
                if (!isFilter) {
                    val newText = it.toString()
                    // An edit is recorded when the text differs from the last cleaned text or its
                    // length changed.
                    if (newText != lastValid || beforeLength != newText.length) {
                        onUserInput(newText)
                    }
                }
            }
            // isFilter covers exactly one edit, so the next unfiltered edit is recorded again.
            if (isFilter) {
                isFilter = false
            }
        }
    }

    fun checkInput() {
        // Trimmed before matching, and any non-empty text that does not match shows phone_invalid,
        // even when it is only partly typed.
        val phone = binding.etPhone.text.toString().trim()
        if (phone.isNotEmpty()) {
            if (phone.matches(mMobileRegex)) {
                inputErrorState(false)
            } else {
                binding.tvError.text = getString(R.string.phone_invalid)
                inputErrorState(true)
            }
        } else {
            inputErrorState(false)
        }
        checkBtnState()
    }

    fun checkBtnState() {
        // A running cooldown wins over a valid number; otherwise the untrimmed text must match the
        // whole regex.
        if (codeCooldownActive) {
            binding.btnPhone.isEnabled = false
            return
        }
        binding.btnPhone.isEnabled = binding.etPhone.text.toString().matches(mMobileRegex)
    }

    override fun onDestroy() {
        // The timer is cancelled so its callbacks no longer touch the binding after destroy, and
        // the keyboard listener is removed before super runs.
        countDownTimer?.cancel()
        countDownTimer = null
        ViewUtils.unregisterKeyboardListener(window)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a countdown interrupted by leaving the screen restarts with the
        // time that is left.
        applyCodeCooldownFromStorage()
    }

    // The screen's handlers as the dispatchers (LoginPhoneFunction, LoginPhoneSupplier) call them.
    companion object {
        @JvmStatic
        fun onResendClickIfEnabled(activity: LoginPhoneActivity, view: View): Any {
            // Same body as the resend text's click in initView, with Unit returned as Any.
            if (activity.binding.penLeft.isEnabled) {
                EventTracker.trackClick(activity, Constants.RESEND_CLICK)
                activity.viewModel.getCode(activity.binding.etPhone.text.toString())
            }
            return Unit
        }

        @JvmStatic
        fun onPhoneTextChanged(activity: LoginPhoneActivity, text: String): Any =
            activity.inputHistoryTracker.recordChange(text, activity.binding.etPhone.isPaste)

        @JvmStatic
        fun onResendCodeClick(activity: LoginPhoneActivity, view: View): Any {
            // Same body as the Next button's click: NEXT_CLICK and getCode with no second
            // argument.
            EventTracker.trackClick(activity, Constants.NEXT_CLICK)
            return activity.viewModel.getCode(activity.binding.etPhone.text.toString())
        }

        @JvmStatic
        fun applyTopPaddingFromBinding(activity: LoginPhoneActivity): Any = activity.setTopPadding()

        @JvmStatic
        fun requestCodeWithTrack(activity: LoginPhoneActivity): Any {
            // Same body as the warning pop's confirm click, passing true to getCode.
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_CONFIRM)
            return activity.viewModel.getCode(activity.binding.etPhone.text.toString(), true)
        }

        @JvmStatic
        fun trackSecondaryAction(activity: LoginPhoneActivity): Any =
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_CANCEL)

        // The phone field's callbacks as the dispatchers (ActivityCallbackRouter, EditorActionRouter,
        // FocusChangeRouter, InputFilterRouter) call them, and the screen's lazy initialisers and empty click body as
        // IndexedValueSupplier does; the screen's own lazies, keyboard and editor listeners call them too, and the
        // focus and filter statics hand on to the listeners the screen sets.

        /** Drops the focus once the soft keyboard is hidden (height 0). */
        @JvmStatic
        fun clearFocusOnHide(activity: LoginPhoneActivity, height: Int) {
            if (height == 0) {
                // Whatever view has focus loses it, so the phone field's focus listener reports
                // and validates the input.
                activity.currentFocus?.clearFocus()
            }
        }

        /** "Done" hides the keyboard. */
        @JvmStatic
        fun onEditorActionDone(activity: LoginPhoneActivity, view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            // Returning true consumes the Done action; any other action returns false, so the
            // field handles it as usual.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ViewUtils.hideKeyboard(activity.binding.etPhone)
                return true
            }
            return false
        }

        /** The phone field's focus listener that initView sets: the input history is reported on leaving it. */
        @JvmStatic
        fun onPhoneFocusChanged(activity: LoginPhoneActivity, view: View?, hasFocus: Boolean) =
            activity.binding.etPhone.onFocusChangeListener.onFocusChange(view, hasFocus)

        /** The phone field's filter that initView sets (its only one): digits only, no leading zero. */
        @JvmStatic
        fun filterDigitsInput(
            activity: LoginPhoneActivity, source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? = activity.binding.etPhone.filters[0].filter(source, start, end, dest, dstart, dend)

        /** The terms and conditions among the init data's agreements (the screen's perBean). */
        @JvmStatic
        fun findPerBean(): InitDataBean.ItemDataBean? =
            UserSession.getInitData()?.agreements?.firstOrNull { it.code == StringDecoder.a("", "") }

        /** The privacy policy among the init data's agreements (the screen's policyBean). */
        @JvmStatic
        fun findPolicyBean(): InitDataBean.ItemDataBean? =
            UserSession.getInitData()?.agreements?.firstOrNull { it.code == StringDecoder.a("", "") }

        /** The phone number pattern of the init data (the screen's mMobileRegex). */
        @JvmStatic
        fun buildMobileRegex(): Regex =
            Regex(UserSession.getInitData()?.init?.firstOrNull { it.code == StringDecoder.a("", "") }?.value ?: "")

        /** The body of the warning pop's confirm click for a cancelled account: nothing to do. */
        @JvmStatic
        fun emptyUnit() = Unit
    }
}
