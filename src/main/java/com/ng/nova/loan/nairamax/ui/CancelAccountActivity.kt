/*
 * Runs the account-cancellation screen: it inflates the layout into a LoanFormBinding, forwards
 * OTP, reason, remark and button input to CancelAccountViewModel, and paints the view model's
 * state and one-off effects back onto the views. render() repaints from CancelAccountState, and
 * handleEffect() starts the resend countdown or opens the confirm and success pops. The OTP
 * field's input filter and text watcher share the isFilter and isReplacing flags and the
 * inputHistoryTracker, whose records are sent as JSON when the field loses focus. The companion
 * offers the same callbacks as static functions that take the activity explicitly.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import binding.LoanFormBinding
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.CancelAccountViewModel
import com.ng.nova.loan.nairamax.widget.BaseEditText
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.CancelAccountConfirmPop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import app.util.StringDecoder
import util.ViewUtils
import tracking.ScrollTrackerFactory
import tracking.EventTracker

/**
 * Binds the layout to LoanFormBinding and drives it from CancelAccountState. UiEffect values from
 * CancelAccountViewModel are handled once each in handleEffect.
 */
class CancelAccountActivity :
    BaseActivity<LoanFormBinding, CancelAccountViewModel.CancelAccountState, UiEffect, CancelAccountViewModel>() {

    override val currentPage: Page
        get() = Page.CANCEL_ACCOUNT
    /**
     * The running resend countdown, if any. startCountDown replaces it, and setGetCodeButtonResend
     * and onDestroy cancel it and set it to null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created at the end of initView and reset and dropped in onDestroy.
     */
    private var scrollTracker: SlideTracker? = null
    /**
     * Set to true by the OTP filter when it changed or recorded an edit. The text watcher reads it
     * and then clears it, so the same edit is not recorded a second time.
     */
    var isFilter: Boolean = false
    /**
     * True only while render writes state.otp into the OTP field, so the text watcher ignores that
     * change and does not send it back to the view model.
     */
    var isReplacing: Boolean = false
    /**
     * Collects the OTP edits made between focus gain and focus loss. On focus loss they go out as
     * JSON in a DEFOCUS event and the tracker is then cleared.
     */
    private val inputHistoryTracker = BuriedPointBean.InputHistoryTracker()

    /**
     * Looks up each required child in a fixed order and sets missingId just before each lookup.
     * The first lookup that returns null leaves run, so missingId names the first missing view.
     * Some views are only checked for presence and are not passed to the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): LoanFormBinding {
        val view = inflater.inflate(R.layout.activity_cancel_account, null, false)
        var missingId = R.id.btn_confirm
        run {
            val btnConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.btn_confirm) ?: return@run
            missingId = R.id.btn_get_code
            val btnGetCode = ViewBindings.findChildViewById<TextView>(view, R.id.btn_get_code) ?: return@run
            missingId = R.id.et_otp
            val etOtp = ViewBindings.findChildViewById<BaseEditText>(view, R.id.et_otp) ?: return@run
            missingId = R.id.et_phone
            val etPhone = ViewBindings.findChildViewById<TextView>(view, R.id.et_phone) ?: return@run
            missingId = R.id.et_reason
            val etReason = ViewBindings.findChildViewById<SmartEditText>(view, R.id.et_reason) ?: return@run
            missingId = R.id.et_remark
            val etRemark = ViewBindings.findChildViewById<SmartEditText>(view, R.id.et_remark) ?: return@run
            missingId = R.id.info_banner_text
            ViewBindings.findChildViewById<TextView>(view, R.id.info_banner_text) ?: return@run
            missingId = R.id.label_otp
            ViewBindings.findChildViewById<TextView>(view, R.id.label_otp) ?: return@run
            missingId = R.id.label_phone
            ViewBindings.findChildViewById<TextView>(view, R.id.label_phone) ?: return@run
            missingId = R.id.label_reason
            ViewBindings.findChildViewById<TextView>(view, R.id.label_reason) ?: return@run
            missingId = R.id.label_remark
            val labelRemark = ViewBindings.findChildViewById<TextView>(view, R.id.label_remark) ?: return@run
            missingId = R.id.otp_layout
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.otp_layout) ?: return@run
            missingId = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view) ?: return@run
            missingId = R.id.title_bar
            ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) ?: return@run
            missingId = R.id.tv_otp_error
            val tvOtpError = ViewBindings.findChildViewById<TextView>(view, R.id.tv_otp_error) ?: return@run
            // Reached only when every lookup succeeded. The root must be a LinearLayout for this
            // cast to work.
            return LoanFormBinding(
                view as LinearLayout, btnConfirm, btnGetCode, etOtp, etPhone, etReason, etRemark,
                labelRemark, scrollView, tvOtpError
            )
        }
        // Reached only after a lookup failed. The resource name of the missing view is added to
        // the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initView() {
        super.initView()
        // Paired with trackPageEnd in onDestroy.
        EventTracker.trackPageStart(this, Constants.CANCEL_ACCOUNT_PAGE, null)
        viewModel.initPhone(System.currentTimeMillis())
        // Keeps only digits and limits the OTP to 6 characters
        val otpFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val input = source?.subSequence(start, end).toString()
            // The text the field would hold after this edit: dest up to dstart, then the input,
            // then dest from dend onward.
            val result = StringBuilder().append(dest.subSequence(0, dstart)).append(input)
                .append(dest.subSequence(dend, dest.length)).toString()
            // Read before filtering, so the recorded change notes whether it came from a paste.
            val pasting = binding.amountInput.pasteInProgress
            val digits = input.filter { it.isDigit() }
            // The room left for new characters: the length of the replaced span plus the free
            // slots below 6. Example: dest "1234" with "5678" inserted at the end (dstart = dend =
            // 4) gives 0 + 2 = 2. The result "12345678" is longer than 6, so the filter returns
            // "56" and the field becomes "123456".
            val remaining = dend - dstart + (6 - dest.length)
            // A negative room, which happens when dest is already longer than 6, is clamped to 0
            // because take() throws on a negative count.
            val truncated = digits.take(if (remaining < 0) 0 else remaining)
            // Returning null accepts the edit unchanged. That happens only when the input is all
            // digits and the result fits in 6 characters.
            if (input == digits && result.length <= 6) {
                isFilter = false
                null
            } else {
                // The record holds the text the user tried to enter, not the truncated text that
                // lands in the field.
                isFilter = true
                inputHistoryTracker.recordChange(result, pasting, safeCheck = true)
                truncated
            }
        }
        // Prepended so this filter sits at index 0, ahead of any existing filters. filterOtpInput
        // in the companion relies on that index.
        binding.amountInput.filters = arrayOf(otpFilter) + binding.amountInput.filters
        binding.amountInput.addTextChangedListener(object : TextWatcher {
            // beforeLength is captured in beforeTextChanged so onTextChanged can tell whether the
            // length changed during this edit.
            private var beforeLength = 0
            private var lastValid = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, c: Int, after: Int) {
                beforeLength = s?.length ?: 0
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Skips the programmatic write made by render.
                if (isReplacing) return
                val text = s?.toString() ?: ""
                if (!isFilter) {
                    // Records the text only when it differs from the last value seen or its length
                    // changed during this edit.
                    if (text != lastValid || beforeLength != text.length) {
                        inputHistoryTracker.recordChange(text, binding.amountInput.pasteInProgress)
                    }
                }
                // Clears the flag so the next unfiltered edit is recorded again.
                if (isFilter) isFilter = false
                lastValid = text
                // Every change that is not a render write is forwarded to the view model, whether
                // or not it was filtered.
                viewModel.onOtpInput(text)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // On focus gain it seeds the tracker with the current text, tracks FOCUS and clears the
        // error message. On focus loss it sends DEFOCUS with the history, but only if there are
        // records, then clears the tracker and asks the view model to check the OTP.
        binding.amountInput.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) { inputHistoryTracker.onFocus(binding.amountInput.text.toString()); EventTracker.trackEvent(this, Constants.CANCEL_ACCOUNT_OTP, com.ng.nova.loan.nairamax.report.Action.FOCUS, null, null, 28); viewModel.clearErrorMsg() }
            else { if (inputHistoryTracker.hasRecords()) EventTracker.trackEvent(this, Constants.CANCEL_ACCOUNT_OTP, com.ng.nova.loan.nairamax.report.Action.DEFOCUS, null, inputHistoryTracker.getHistoryJson(), 20); inputHistoryTracker.clear(); viewModel.checkOtp() }
        }

        com.bumptech.glide.CommonUtils.t(binding.labelText) {
            // Ignores the tap while labelText is disabled, as it is during a countdown, so no new
            // code is requested until the countdown ends.
            if (!binding.labelText.isEnabled) return@t Unit
            EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_GET_CODE, null, 14)
            viewModel.getCode()
        }

        // Each tap builds a new picker from the current reason list. Choosing an item sends the
        // view model its index as a string and its text; dismissing the picker collapses the
        // field.
        binding.nameInput.setOnSmartClick {
            EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_REASON, null, 14)
            val list = viewModel.getReasonList()
            val popupInfo = PopupInfo()
            popupInfo.c = null
            popupInfo.a = false
            popupInfo.b = false
            popupInfo.e = true
            popupInfo.d = false

            val picker = BottomListDataPop(this, getString(R.string.reason_for_cancellation), list)
            picker.setItemSelectListener { index, text ->
                EventTracker.trackEvent(this, Constants.CANCEL_ACCOUNT_REASON, com.ng.nova.loan.nairamax.report.Action.SELECT, null, text, 20)
                // The !! throws if the picker passes a null text.
                viewModel.onReasonSelect(index.toString(), text!!)
            }
            val popupView = picker.setOnDismissListener { binding.nameInput.setExpanded(false) }
            popupView.popupInfo = popupInfo
            popupView.show()
        }

        // Every change to the remark field goes to the view model.
        binding.phoneInput.setOnTextChanged { _, text ->
            viewModel.onRemarkInput(text)
        }


        // The cancellation itself is sent by submit(), from the confirm pop that handleEffect
        // opens on a SubmitConfirm effect.
        com.bumptech.glide.CommonUtils.t(binding.headerText) {
            EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_CONFIRM, null, 14)
            viewModel.submitConfirm()
        }

        // Clears focus once the keyboard height drops to zero
        ViewUtils.registerKeyboardListener(window) { height -> clearFocusOnZero(this, height) }
        // Created last, after all views are wired.
        scrollTracker =
            ScrollTrackerFactory.create(binding.scrollView, currentPage)
    }

    /**
     * Undoes what initView and the countdown set up. Cancelling the timer stops onTick and
     * onFinish from writing to the binding after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.trackPageEnd(this, Constants.CANCEL_ACCOUNT_PAGE, null)
        ViewUtils.unregisterKeyboardListener(window)
        countDownTimer?.cancel()
        countDownTimer = null
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is CancelAccountViewModel.CancelAccountEffect.StartCountDown -> {
                startCountDown(effect.timeMs)
                // startCountDown already disables the button, so this call only disables it again.
                setGetCodeButtonCountdown()
            }

            is CancelAccountViewModel.CancelAccountEffect.CanResend -> {
                // Passing true gives the get_code label. A countdown that runs out instead passes
                // false and shows reget.
                setGetCodeButtonResend(true)
            }

            is CancelAccountViewModel.CancelAccountEffect.OtpError -> {
                // Shown even while the OTP field is focused, unlike in render. The next render
                // sets the visibility again from the state.
                binding.submitText.text = effect.msg
                binding.submitText.visibility = View.VISIBLE
            }

            is CancelAccountViewModel.CancelAccountEffect.ShowRemark -> {
                // Matches the remark visibility that render derives from state.showRemark.
                binding.hintText.visibility = if (effect.show) View.VISIBLE else View.GONE
                binding.phoneInput.visibility = if (effect.show) View.VISIBLE else View.GONE
            }

            is CancelAccountViewModel.CancelAccountEffect.NavigateToSuccess -> {
                showSuccessPopAndFinish()
            }

            is CancelAccountViewModel.CancelAccountEffect.SubmitConfirm -> {
                showConfirmCancelPop()
            }
        }
    }

    /**
     * Repaints from the state. Each text is compared before it is written, so unchanged values do
     * not reset the cursor or fire the field listeners.
     */
    override fun render(state: CancelAccountViewModel.CancelAccountState) {
        // OTP input — only update if ViewModel value differs from EditText (avoid cursor jump)
        if (binding.amountInput.text.toString() != state.otp) {
            // Wraps setText so the text watcher skips this change.
            isReplacing = true
            binding.amountInput.setText(state.otp)
            // Puts the cursor at the end of the new OTP.
            binding.amountInput.setSelection(state.otp.length)
            isReplacing = false
        }
        // Phone display
        binding.currencyText.text = state.phone
        // Reason display, populated by picker
        if (binding.nameInput.text != state.reasonName) {
            binding.nameInput.text = state.reasonName
        }

        if (binding.phoneInput.text != state.remark) {
            binding.phoneInput.text = state.remark
        }
        // OTP error message — only show when not focused
        binding.submitText.text = state.otpErrorMsg ?: ""
        // The error is visible only when there is one and the OTP field is not focused. Focus gain
        // also clears the error through the view model.
        binding.submitText.visibility =
            if (state.otpErrorMsg != null && !binding.amountInput.isFocused) View.VISIBLE else View.GONE

        binding.hintText.visibility = if (state.showRemark) View.VISIBLE else View.GONE
        binding.phoneInput.visibility = if (state.showRemark) View.VISIBLE else View.GONE
        binding.headerText.isEnabled = state.confirmEnabled
    }

    /**
     * Only disables the button. The countdown ticks set the label text.
     */
    private fun setGetCodeButtonCountdown() {
        binding.labelText.isEnabled = false
    }

    /**
     * Cancels and drops any timer, re-enables the button, and picks the label: true gives
     * get_code, false gives reget.
     */
    private fun setGetCodeButtonResend(resend: Boolean) {
        countDownTimer?.cancel()
        countDownTimer = null
        binding.labelText.isEnabled = true
        binding.labelText.text = getString(if (resend) R.string.get_code else R.string.reget)
    }

    /**
     * An Info pop. Its confirm tracks the click and calls submit(); its cancel only tracks the
     * click.
     */
    private fun showConfirmCancelPop() {
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.e = true
        popupInfo.d = false
        val pop = CancelAccountConfirmPop(this)
        pop.setType(CancelAccountConfirmPop.PopType.Info)
        pop.setTitle(getString(R.string.cancel_account_title))
        pop.setMessage(StringDecoder.decode("", ""))
        pop.setOnConfirmListener { EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_POP_CONFIRM, null, 14); viewModel.submit() }
        pop.setOnCancelListener {
            EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_POP_CANCEL, null, 14)
        }
        pop.popupInfo = popupInfo
        pop.show()
    }

    /**
     * A Success pop with no cancel button. Its confirm only tracks the click and calls
     * UserSession.logout(); nothing here calls finish().
     */
    private fun showSuccessPopAndFinish() {
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.e = true
        popupInfo.d = false
        val pop = CancelAccountConfirmPop(this)
        pop.setType(CancelAccountConfirmPop.PopType.Success)
        pop.setTitle(getString(R.string.cancel_account_title))
        pop.setMessage(getString(R.string.cancel_account_success_message))
        pop.showCancelButton = false
        pop.setOnConfirmListener {
            EventTracker.trackClick(this, Constants.CANCEL_ACCOUNT_SUCCESS_OK, null, 14)
            UserSession.logout()
        }
        pop.popupInfo = popupInfo
        pop.show()
    }



    /**
     * Cancels any earlier timer so only one countdown runs, then ticks every 1000 ms. The label
     * shows whole seconds left: for example, 59500 ms shows "59s Reget". onFinish re-enables the
     * button with the reget label.
     */
    private fun startCountDown(timeMs: Long) {
        countDownTimer?.cancel()
        binding.labelText.isEnabled = false
        countDownTimer = object : CountDownTimer(timeMs, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.labelText.text = "${(millisUntilFinished / 1000).toInt()}s Reget"
            }

            override fun onFinish() {
                setGetCodeButtonResend(false)
            }
        }.start()
    }

    /**
     * Each function returns Unit typed as Any where the caller expects a value.
     */
    companion object {
        /**
         * Launches the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) =
            context.startActivity(Intent(context, CancelAccountActivity::class.java))

        // The screen's callbacks as the dispatchers call them (CancelAccountFunction, CancelAccountSupplier,
        // CancelAccountCallback, AccountTextChangedFunction, FocusChangeRouter, InputFilterRouter); each does what the
        // matching callback in the class does.

        @JvmStatic
        fun onGetCodeClick(activity: CancelAccountActivity, view: View): Any {
            // The same disabled-button guard as the get-code handler in initView.
            if (!activity.binding.labelText.isEnabled) return Unit
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_GET_CODE, null, 14)
            activity.viewModel.getCode()
            return Unit
        }

        /** Opens the reason picker under [editText]. */
        @JvmStatic
        fun showReasonPicker(activity: CancelAccountActivity, editText: SmartEditText): Any {
            // Routes a selection to onReasonSelected and a dismissal to onReasonDismiss.
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_REASON, null, 14)
            val popupInfo = PopupInfo()
            popupInfo.a = false
            popupInfo.b = false
            popupInfo.e = true
            popupInfo.d = false
            val picker = BottomListDataPop(activity, activity.getString(R.string.reason_for_cancellation), activity.viewModel.getReasonList())
            picker.setItemSelectListener { index, text -> onReasonSelected(activity, index, text) }
            val popupView = picker.setOnDismissListener { onReasonDismiss(activity) }
            popupView.popupInfo = popupInfo
            popupView.show()
            return Unit
        }

        /**
         * The confirm-button tap. It only asks for confirmation; submit() runs later, from the
         * confirm pop.
         */
        @JvmStatic
        fun onSubmitClick(activity: CancelAccountActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_CONFIRM, null, 14)
            activity.viewModel.submitConfirm()
            return Unit
        }

        /** The confirm pop's confirm click: sends the cancellation. */
        @JvmStatic
        fun onConfirmSubmit(activity: CancelAccountActivity): Any {
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_POP_CONFIRM, null, 14)
            activity.viewModel.submit()
            return Unit
        }

        /**
         * Collapses the reason field, the same as the picker's dismiss listener in initView.
         */
        @JvmStatic
        fun onReasonDismiss(activity: CancelAccountActivity): Any {
            activity.binding.nameInput.setExpanded(false)
            return Unit
        }

        /** The confirm pop's cancel click. */
        @JvmStatic
        fun onConfirmPopCancelClick(activity: CancelAccountActivity): Any {
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_POP_CANCEL, null, 14)
            return Unit
        }

        /** The success pop's confirm click: signs out. */
        @JvmStatic
        fun onSuccessConfirm(activity: CancelAccountActivity): Any {
            EventTracker.trackClick(activity, Constants.CANCEL_ACCOUNT_SUCCESS_OK, null, 14)
            UserSession.logout()
            return Unit
        }

        /** Clears the focus when the soft keyboard is hidden (height 0). */
        @JvmStatic
        fun clearFocusOnZero(activity: CancelAccountActivity, value: Int) {
            // Clears focus from any focused view. When nothing has focus, nothing happens.
            if (value == 0) activity.currentFocus?.clearFocus()
        }

        /**
         * The !! throws if the picker passes a null text.
         */
        @JvmStatic
        fun onReasonSelected(activity: CancelAccountActivity, index: Int, text: String?) {
            EventTracker.trackEvent(activity, Constants.CANCEL_ACCOUNT_REASON, com.ng.nova.loan.nairamax.report.Action.SELECT, null, text, 20)
            activity.viewModel.onReasonSelect(index.toString(), text!!)
        }

        /** The remark's text changes. */
        @JvmStatic
        fun onReasonChanged(activity: CancelAccountActivity, editText: SmartEditText, text: String): Any {
            // Forwards to onRemarkInput, the same as the remark listener in initView.
            activity.viewModel.onRemarkInput(text)
            return Unit
        }

        /** The OTP field's focus listener that initView sets. */
        @JvmStatic
        fun onOtpFocusChange(activity: CancelAccountActivity, view: View, hasFocus: Boolean) =
            activity.binding.amountInput.onFocusChangeListener.onFocusChange(view, hasFocus)

        /** The OTP field's first filter, which initView sets: digits only, at most 6 of them. */
        @JvmStatic
        fun filterOtpInput(
            activity: CancelAccountActivity, source: CharSequence?, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
        ): CharSequence? = activity.binding.amountInput.filters[0].filter(source, start, end, dest, dstart, dend)
    }
}
