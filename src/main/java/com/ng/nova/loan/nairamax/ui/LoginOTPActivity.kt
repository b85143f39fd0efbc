/*
 * Drives a login step where the user types a one-time code for a mobile number and then signs in.
 * start packs the number, a check time and a success flag into the intent. initView reads them,
 * wires the code input, the buttons and the terms links, and either starts the remainder of a
 * 60-second resend countdown or enables resend at once. Input callbacks toggle the next button,
 * the error text and the sent hint, and clicks go to the view model. Its state fills the phone
 * label, and its effects restart the countdown, show code errors, open the main screen or show a
 * warning pop.
 */
package com.ng.nova.loan.nairamax.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import binding.ActivityLoginOtpBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.base.getCurrentPage
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.LoginOTPViewModel
import com.ng.nova.loan.nairamax.widget.CancelAccountConfirmPop
import com.ng.nova.loan.nairamax.widget.OtpCodeInputView
import app.constants.Constants
import app.constants.PrimaryConstants
import util.ViewUtils
import app.util.StringDecoder
import tracking.EventTracker

@SuppressLint("SetTextI18n")
class LoginOTPActivity :
    BaseActivity<ActivityLoginOtpBinding, LoginOTPViewModel.PhoneState, UiEffect, LoginOTPViewModel>() {
    companion object {
        @JvmField
        val EXTRA_MOBILE: String = StringDecoder.decode("", "")

        @JvmField
        val CHECK_TIME: String = StringDecoder.decode("", "")

        @JvmField
        val IS_GET_CODE: String = StringDecoder.decode("", "")

        /**
         * Puts all three extras on the intent and starts the screen. pageTime and isGetCodeSuccess
         * read them back with their own defaults if an extra is absent.
         */
        @JvmStatic
        fun start(
            context: Context,
            mobile: String,
            checkTime: Long,
            isGetCode: Boolean
        ) {
            val intent = Intent(context, LoginOTPActivity::class.java)
            intent.putExtra(EXTRA_MOBILE, mobile)
            intent.putExtra(CHECK_TIME, checkTime)
            intent.putExtra(IS_GET_CODE, isGetCode)
            context.startActivity(intent)
        }

        // The screen's handlers as the dispatchers (LoginOtpFunction, LoginOtpSupplier,
        // LoginOtpRunnable) call them.
        @JvmStatic
        fun onResendClick(activity: LoginOTPActivity, view: View): Any = activity.onResendClick(view)

        @JvmStatic
        fun onBackClick(activity: LoginOTPActivity, view: View): Any = activity.onBackClick(view)

        @JvmStatic
        fun onOtpFocusChanged(activity: LoginOTPActivity, hasFocus: Boolean): Any = activity.onOtpFocusChanged(hasFocus)

        @JvmStatic
        fun onCodeChanged(activity: LoginOTPActivity, code: String): Any = activity.onCodeChanged(code)

        @JvmStatic
        fun onErrorStateChanged(activity: LoginOTPActivity, isError: Boolean): Any = activity.onErrorStateChanged(isError)

        @JvmStatic
        fun onNextClick(activity: LoginOTPActivity, view: View): Any = activity.onNextClick(view)

        @JvmStatic
        fun clearCodeInput(activity: LoginOTPActivity) = activity.clearCodeInput()

        @JvmStatic
        fun focusOtpInput(activity: LoginOTPActivity) = activity.focusOtpInput()

        @JvmStatic
        fun isGetCodeSuccess(activity: LoginOTPActivity): Boolean = activity.isGetCodeSuccess

        /**
         * Exposes the check time the screen was started with, which is the lazy pageTime and not
         * the current clock.
         */
        @JvmStatic
        fun getCheckTime(activity: LoginOTPActivity): Long = activity.pageTime

        @JvmStatic
        fun resendCodeEffect(activity: LoginOTPActivity): Any = activity.resendCodeEffect()

        @JvmStatic
        fun logPageEventEffect(activity: LoginOTPActivity): Any = activity.logPageEventEffect()

        @JvmStatic
        fun applyTopPadding(activity: LoginOTPActivity): Any = activity.applyTopPadding()

        @JvmStatic
        fun onCodeIncomplete(activity: LoginOTPActivity): Any = activity.onCodeIncomplete()

        // The keyboard callback (ActivityCallbackRouter) and the screen's lazy initialisers and empty effect
        // (IndexedValueSupplier). The latter three are not @JvmStatic: only Kotlin calls them, and a static
        // emptyEffect would clash with the screen's own.

        /** Clears the OTP input's focus when the soft keyboard hides (height 0). */
        @JvmStatic
        fun clearOtpFocusIfKeyboardHidden(activity: LoginOTPActivity, height: Int) = activity.clearOtpFocusIfKeyboardHidden(height)

        /** The terms and conditions among the init data's agreements (the screen's perBean). */
        fun findPerBean(): com.ng.nova.loan.nairamax.bean.InitDataBean.ItemDataBean? =
            UserSession.getInitData()?.agreements?.find { it.code == StringDecoder.decode("", "") }

        /** The privacy policy among the init data's agreements (the screen's policyBean). */
        fun findPolicyBean(): com.ng.nova.loan.nairamax.bean.InitDataBean.ItemDataBean? =
            UserSession.getInitData()?.agreements?.find { it.code == StringDecoder.decode("", "") }

        /** The body of the warning pop's confirm click for a cancelled account: nothing to do. */
        fun emptyEffect() = Unit
    }

    /**
     * Falls back to the current time when no check time was passed. The countdown arithmetic in
     * initView then measures from the moment the screen read it.
     */
    private val pageTime by lazy { intent.getLongExtra(CHECK_TIME, System.currentTimeMillis()) }
    /**
     * Defaults to true, so the sent hint shows unless a caller passes false explicitly.
     */
    private val isGetCodeSuccess by lazy { intent.getBooleanExtra(IS_GET_CODE, true) }
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept as fields so removeCallbacks can cancel the exact instance posted earlier. A new lambda
     * would not match the pending one.
     */
    private val clearCodeRunnable = Runnable { clearCodeInput() }
    private val focusOtpRunnable = Runnable { focusOtpInput() }

    private fun clearCodeInput() {
        // Posted runnables can fire after the screen closes, so this guard stops them from
        // touching views that are being torn down.
        if (isFinishing || isDestroyed) return
        val otpInputView = binding.otpInputView
        // Empties every cell first, so focusFirstEmptyCell then lands on the first cell. The error
        // state is also reset, and the sent hint is shown again.
        for (editText in otpInputView.editTexts) {
            editText.setText(null)
        }
        otpInputView.focusFirstEmptyCell()
        otpInputView.setErrorState(false)
        binding.sentTv.visibility = View.VISIBLE
    }

    private fun focusOtpInput() {
        if (isFinishing || isDestroyed) return
        binding.otpInputView.focusFirstEmptyCell()
    }

    private fun onResendClick(view: View) {
        // Ignore taps while the countdown is still running
        if (!binding.resendTv.isEnabled) return
        EventTracker.track(this, Constants.EVENT_RESEND_CLICK)
        viewModel.getCode()
    }

    private fun resendCodeEffect() {
        // Reached from the warning pop's confirm button. Unlike onResendClick, it skips the
        // enabled check and passes true to getCode.
        EventTracker.track(this, Constants.EVENT_RESEND_EFFECT)
        viewModel.getCode(true)
    }

    private fun logPageEventEffect() {
        EventTracker.track(this, Constants.EVENT_PAGE_LOG)
    }

    private fun emptyEffect() {}

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onOtpFocusChanged(hasFocus: Boolean) {
        // On gaining focus, the current code is recorded as the start of a new input history.
        if (hasFocus) {
            val current = binding.otpInputView.code
            binding.otpInputView.inputHistoryTracker.onFocus(current)
            EventTracker.trackAction(this, Constants.EVENT_OTP_FOCUS, Action.FOCUS, Page.LOGIN)
        } else {
            // On losing focus, the history is reported only if anything was recorded. It is
            // cleared either way, so the next focus session starts empty.
            if (binding.otpInputView.inputHistoryTracker.hasRecords()) {
                val history = binding.otpInputView.inputHistoryTracker.getHistoryJson()
                EventTracker.trackAction(this, Constants.EVENT_OTP_FOCUS, Action.DEFOCUS, Page.LOGIN, history)
            }
            binding.otpInputView.inputHistoryTracker.clear()
        }
    }

    /**
     * Bound to the input's complete listener, so a full code hides any error and enables the next
     * button. The code argument is not used.
     */
    private fun onCodeChanged(code: String) {
        setErrorState(false)
        binding.nextBtn.isEnabled = true
        binding.sentTv.visibility = View.GONE
    }

    /**
     * Bound to the input's change listener, so any edit disables the next button until the
     * complete listener fires again.
     */
    private fun onCodeIncomplete() {
        binding.nextBtn.isEnabled = false
        binding.sentTv.visibility = View.GONE
    }

    private fun onErrorStateChanged(isError: Boolean) {
        binding.errorTv.visibility = if (isError) View.VISIBLE else View.GONE
    }

    private fun onNextClick(view: View) {
        val code = binding.otpInputView.code
        // Guards short input even though the button is normally disabled until completion. For
        // example, "12345" has length 5 and shows the default incorrect-code message without
        // calling login.
        if (code.length < 6) {
            setErrorState(true)
            return
        }
        EventTracker.track(this, Constants.EVENT_LOGIN_CLICK)
        viewModel.login(code)
    }

    private fun clearOtpFocusIfKeyboardHidden(height: Int) {
        if (height == 0) binding.otpInputView.clearFocus()
    }

    private val perBean by lazy { findPerBean() }

    private val policyBean by lazy { findPolicyBean() }

    /**
     * Despite its name, this pads all four sides of the root by the system bar insets. It returns
     * the insets unchanged so child views still receive them.
     */
    private fun applyTopPadding() {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }
    }

    override val currentPage: Page get() = Page.LOGIN

    /**
     * Each read builds a new lambda that installs the insets listener, and any assigned value is
     * ignored.
     */
    override var setTopPadding: (() -> Unit)?
        get() = { applyTopPadding() }
        set(value) {}

    override fun initView() {
        super.initView()
        // Hands the mobile extra to the view model first, and render shows it once the state
        // carries a non-blank number.
        viewModel.initMobile(intent.getStringExtra(EXTRA_MOBILE))

        CommonUtils.t(binding.ivBack) { onBackClick(it) }

        binding.otpInputView.setOnFocusChangeListener { hasFocus: Boolean -> onOtpFocusChanged(hasFocus) }

        binding.otpInputView.setOnCodeCompleteListener { code: String ->
            onCodeChanged(code)
        }
        binding.otpInputView.setOnCodeChangeListener {
            onCodeIncomplete()
        }
        binding.otpInputView.setOnErrorStateChangeListener { isError: Boolean ->
            onErrorStateChanged(
                isError
            )
        }
        CommonUtils.t(binding.nextBtn) { onNextClick(it) }
        CommonUtils.t(binding.resendTv) { onResendClick(it) }
        initTermsText()

        // The subtraction gives the time elapsed since the stored code time, not the time left.
        // For example, pageTime 100000 and a stored 70000 give 30000 elapsed, so the countdown
        // runs the remaining 30000 ms. An elapsed time of 60000 or more enables resend at once.
        val timeKey = PrimaryConstants.KEY_CODE_TIME
        val lastTime = PreferenceStore.readLong(timeKey)
        val remaining = pageTime - lastTime
        if (remaining >= 60 * 1000L) {
            setGetState()
        } else {
            startCountDown(60 * 1000 - remaining)
        }
        ViewUtils.registerKeyboardListener(window) { height -> clearOtpFocusIfKeyboardHidden(height) }
        // ORs in the underline flag, so the view's existing paint flags are kept.
        binding.resendTv.paintFlags = binding.resendTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.sentTv.visibility = if (isGetCodeSuccess) View.VISIBLE else View.GONE
        // Removes any pending copy before posting, so only one delayed focus request runs, 500 ms
        // after setup.
        binding.otpInputView.removeCallbacks(focusOtpRunnable)
        binding.otpInputView.postDelayed(focusOtpRunnable, 500)
    }

    override fun render(state: LoginOTPViewModel.PhoneState) {
        if (state.mobile.isNotBlank()) {
            // A blank mobile leaves whatever text the phone label already shows.
            binding.phoneTv.text = "(+234) " + state.mobile
        }
    }

    override fun onDestroy() {
        // Pending runnables are dropped and the timer is cancelled, so no callback writes to views
        // after destruction. The keyboard listener registered in initView is released here too.
        binding.otpInputView.removeCallbacks(clearCodeRunnable)
        binding.otpInputView.removeCallbacks(focusOtpRunnable)
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
        ViewUtils.unregisterKeyboardListener(window)
    }

    /**
     * Enabling the label is what lets onResendClick pass its guard. The countdown disables it
     * again.
     */
    internal fun setGetState() {
        binding.resendTv.isEnabled = true
        binding.resendTv.text = getString(R.string.otp_resend)
    }

    private fun startCountDown(remaining: Long) {
        binding.resendTv.isEnabled = false
        // Cancels any running timer first, so two timers never write to the same label.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(remaining, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Uses integer division. For example, 29600 ms left shows "29s reget", and
                // onFinish then restores the resend label.
                binding.resendTv.text = (millisUntilFinished / 1000).toString() + "s reget"
            }

            override fun onFinish() {
                setGetState()
            }
        }.start()
    }

    private fun initTermsText() {
        val termsTv = binding.termsTv
        // Builds the agree-to text, then the terms name, a decoded separator and the policy name.
        // Each name gets its own clickable span over exactly the characters it occupies.
        val spannableString = SpannableStringBuilder()
        spannableString.append(resources.getString(R.string.agree_to))

        val termsClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.track(this@LoginOTPActivity, Constants.EVENT_TERMS_CLICK)
                val bean = perBean
                // If no terms agreement was found, the fallback label is still shown and styled,
                // but a tap only logs the click event.
                bean?.let {
                    WebkitActivity.start(
                        this@LoginOTPActivity,
                        it.value,
                        it.name,
                        page = Page.TERMS_AND_CONDITIONS
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Replaces the default link styling with the main colour and an underline.
                ds.color = ContextCompat.getColor(this@LoginOTPActivity, R.color.main_color)
                ds.isUnderlineText = true
            }
        }
        // The span starts at the length before the append and ends at the length after it, so it
        // covers only the appended name.
        val termsStart = spannableString.length
        spannableString.append(perBean?.name ?: resources.getString(R.string.ter_string))
        spannableString.setSpan(
            termsClickableSpan,
            termsStart,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.append(StringDecoder.decode("", ""))
        val policyClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.track(this@LoginOTPActivity, Constants.EVENT_POLICY_CLICK)
                val bean = policyBean
                // As with terms, a missing policy agreement makes the tap do nothing beyond
                // tracking.
                bean?.let {
                    WebkitActivity.start(
                        this@LoginOTPActivity,
                        it.value,
                        it.name,
                        page = Page.PRIVACY_POLICY
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@LoginOTPActivity, R.color.main_color)
                ds.isUnderlineText = true
            }
        }
        val policyStart = spannableString.length
        spannableString.append(policyBean?.name ?: resources.getString(R.string.policy_string))
        spannableString.setSpan(
            policyClickableSpan,
            policyStart,
            spannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Stores an immutable copy of the built text.
        termsTv.text = SpannedString(spannableString)
        // ClickableSpan only receives taps when the view uses a link movement method. The
        // transparent highlight hides the press background.
        binding.termsTv.movementMethod = LinkMovementMethod.getInstance()
        binding.termsTv.highlightColor = Color.TRANSPARENT
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is LoginOTPViewModel.PhoneEffect.StartCountDown -> {
                // A newly sent code restarts the countdown with the view model's time. The old
                // input is then cleared 500 ms later, replacing any clear that was already
                // pending.
                startCountDown(effect.time)
                binding.otpInputView.removeCallbacks(clearCodeRunnable)
                binding.otpInputView.postDelayed(clearCodeRunnable, 500)
            }

            is LoginOTPViewModel.PhoneEffect.CodeError -> {
                // Shows the view model's message instead of the default incorrect-code text.
                setErrorState(true, effect.msg)
            }

            is LoginOTPViewModel.PhoneEffect.NavigateToMain -> {
                EventTracker.trackEvent(this, Constants.EVENT_NAVIGATE_MAIN, null)
                val intent = Intent(this, MainActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), getCurrentPage())
                // Starts the main screen in a fresh task with the old one cleared, so back cannot
                // return to this login step.
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }

            is LoginOTPViewModel.PhoneEffect.UserCancel -> {
                // A cancelled account gets a warning without a close button whose confirm does
                // nothing. Otherwise the close button is shown, confirm sends a new code through
                // resendCodeEffect, and close only logs an event.
                if (effect.cancelled) {
                    val popupInfo = PopupInfo()
                    popupInfo.c = null
                    popupInfo.a = false
                    popupInfo.b = false
                    popupInfo.e = true
                    popupInfo.d = false
                    val pop = CancelAccountConfirmPop(this)
                    pop.setPopType(CancelAccountConfirmPop.PopType.Warning)
                    pop.setTitleText(getString(R.string.cancel_account_title))
                    pop.setMessage(effect.errorMsg)
                    pop.showClose = false
                    pop.setOnConfirmClick { emptyEffect() }
                    pop.popupInfo = popupInfo
                    pop.show()
                } else {
                    val popupInfo = PopupInfo()
                    popupInfo.c = null
                    popupInfo.a = false
                    popupInfo.b = false
                    popupInfo.e = true
                    popupInfo.d = false
                    val pop = CancelAccountConfirmPop(this)
                    pop.setPopType(CancelAccountConfirmPop.PopType.Warning)
                    pop.setTitleText(getString(R.string.cancel_account_title))
                    pop.setMessage(effect.errorMsg)
                    pop.showClose = true
                    pop.setOnConfirmClick { resendCodeEffect() }
                    pop.setOnCloseClick { logPageEventEffect() }
                    pop.popupInfo = popupInfo
                    pop.show()
                }
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityLoginOtpBinding {
        // The root is inflated without a parent, and every required child is then looked up by id.
        val view = inflater.inflate(R.layout.activity_login_otp, null, false)
        // Yields the id of the first required view that is missing from the layout
        val missingId: Int = run {
            val errorTv = ViewBindings.findChildViewById<TextView>(view, R.id.error_tv) ?: return@run R.id.error_tv
            val ivBack = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_back) ?: return@run R.id.iv_back
            // Some lookups only check that the view exists, and their results are not passed to
            // the binding.
            ViewBindings.findChildViewById<ImageView>(view, R.id.login_iv) ?: return@run R.id.login_iv
            ViewBindings.findChildViewById<TextView>(view, R.id.login_title) ?: return@run R.id.login_title
            val nextBtn = ViewBindings.findChildViewById<TextView>(view, R.id.next_btn) ?: return@run R.id.next_btn
            ViewBindings.findChildViewById<TextView>(view, R.id.otp_hint_tv) ?: return@run R.id.otp_hint_tv
            val otpInputView = ViewBindings.findChildViewById<OtpCodeInputView>(view, R.id.otp_input_view)
                ?: return@run R.id.otp_input_view
            val phoneTv = ViewBindings.findChildViewById<TextView>(view, R.id.phone_tv) ?: return@run R.id.phone_tv
            ViewBindings.findChildViewById<TextView>(view, R.id.resend_title) ?: return@run R.id.resend_title
            val resendTv = ViewBindings.findChildViewById<TextView>(view, R.id.resend_tv) ?: return@run R.id.resend_tv
            val sentTv = ViewBindings.findChildViewById<TextView>(view, R.id.sent_tv) ?: return@run R.id.sent_tv
            val termsTv = ViewBindings.findChildViewById<TextView>(view, R.id.terms_tv) ?: return@run R.id.terms_tv
            return ActivityLoginOtpBinding(
                view as ConstraintLayout,
                errorTv,
                ivBack,
                nextBtn,
                otpInputView,
                phoneTv,
                resendTv,
                sentTv,
                termsTv
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Fails with the decoded prefix followed by the full resource name of the first missing
        // view.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Clearing the error also resets the text to the default message while hiding it, so a later
     * error call without a message shows the default.
     */
    private fun setErrorState(error: Boolean, message: String = resources.getString(R.string.otp_incorrect)) {
        binding.otpInputView.setErrorState(error)
        binding.errorTv.text = message
        binding.errorTv.visibility = if (error) View.VISIBLE else View.GONE
    }
}
