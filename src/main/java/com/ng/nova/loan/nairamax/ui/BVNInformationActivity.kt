/*
 * Runs the BVN entry step of a multi-step form: it shows the step index passed in by start,
 * mirrors each field edit into BVNInformationViewModel, and lets render write the state back into
 * the fields. render also refreshes the BVN counter and the next button, which stays disabled
 * until the BVN has 11 characters and the first and last names are filled. Submitting reads the
 * four fields and hands them to the view model. The effects that come back either open the next
 * step and finish this screen, or open the feedback list. The companion's static functions let
 * outside callers run the same actions as the listeners set in initView.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import binding.ActivityBvnInformationBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.BVNInformationViewModel
import com.ng.nova.loan.nairamax.widget.SmartEditText
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker
import util.ViewUtils

class BVNInformationActivity : BaseActivity<ActivityBvnInformationBinding, BVNInformationViewModel.BVNState, UiEffect, BVNInformationViewModel>() {

    companion object {
        /**
         * index and total go under PersonalInformationActivity's extra keys, so initIndexBar reads
         * the same keys that the other form steps use.
         */
        fun start(context: Context, index: Int, total: Int) {
            val intent = Intent(context, BVNInformationActivity::class.java)
            intent.putExtra(PersonalInformationActivity.EXTRA_INDEX, index)
            intent.putExtra(PersonalInformationActivity.EXTRA_TOTAL, total)
            context.startActivity(intent)
        }

        // The BVNInformation*.java dispatchers call these: each does the work of the listener
        // that initView sets on the same view.
        @JvmStatic
        fun updateFirstName(activity: BVNInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateFirstName(text)

        @JvmStatic
        fun updateMiddleName(activity: BVNInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateMiddleName(text)

        @JvmStatic
        fun updateLastName(activity: BVNInformationActivity, editText: SmartEditText, text: String): Any =
            activity.viewModel.updateLastName(text)

        @JvmStatic
        fun updateBvn(activity: BVNInformationActivity, editText: SmartEditText, text: String): Any {
            // Updates the view model and then the counter, in the same order as the BVN text
            // listener; the result is whatever updateBvnCount returns.
            activity.viewModel.updateBVN(text)
            return activity.updateBvnCount(text.length)
        }

        /** The "get BVN" link: dials the code that tells the BVN. */
        @JvmStatic
        fun onGetBvnClick(activity: BVNInformationActivity, view: View) {
            // Fires the click listener that initView set on getBvn, so the dial attempt and its
            // fallback toast stay in one place.
            activity.binding.getBvn.performClick()
        }

        @JvmStatic
        fun onSubmitClick(activity: BVNInformationActivity, view: View) = activity.submitBvnInfo()

        @JvmStatic
        fun reportFirstNameTracking(activity: BVNInformationActivity, element: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.trackAction(activity, element, action, page, extra)

        @JvmStatic
        fun reportMiddleNameTracking(activity: BVNInformationActivity, element: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.trackAction(activity, element, action, page, extra)

        @JvmStatic
        fun reportLastNameTracking(activity: BVNInformationActivity, element: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.trackAction(activity, element, action, page, extra)

        @JvmStatic
        fun reportBvnTracking(activity: BVNInformationActivity, element: String, action: Action, page: Page, extra: String?): Unit? =
            EventTracker.trackAction(activity, element, action, page, extra)

        @JvmStatic
        fun applyTopPadding(activity: BVNInformationActivity): Any = activity.setTopPadding()

        /** The screen has no date picker: its one other action without arguments is the title bar's feedback icon. */
        @JvmStatic
        fun onFeedbackIconClick(activity: BVNInformationActivity): Any {
            EventTracker.trackClick(activity, Constants.FEEDBACK_CLICK)
            return activity.viewModel.toFeedback()
        }

        // The keyboard callback and the next button as ActivityCallbackRouter and MultiActivityFunction call them

        /** Clears the focus when the soft keyboard hides (height 0). */
        @JvmStatic
        fun clearFocusWhenKeyboardHidden(activity: BVNInformationActivity, height: Int) {
            // A height of 0 means the soft keyboard is hidden, so any other height leaves the
            // focus where it is.
            if (height == 0) {
                activity.currentFocus?.clearFocus()
            }
        }

        @JvmStatic
        fun onNextButtonClick(activity: BVNInformationActivity, view: View): Any {
            // Same action as onSubmitClick, but it returns Unit explicitly to fit the Any return
            // type.
            activity.submitBvnInfo()
            return Unit
        }
    }

    // BVN 最大长度
    private val bvnMaxLength = 11
    /**
     * Starts as null so the first updateSubmitButtonState call always writes isEnabled; after that
     * the view is touched only when validity changes.
     */
    private var lastSubmitButtonEnabled: Boolean? = null

    override val currentPage: Page
        get() = Page.BVN

    override var setTopPadding: () -> Unit = {
        // 根布局的左右与底部内边距跟随系统栏和输入法
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    private fun initIndexBar() {
        // -1 is the default for a missing extra, and a missing extra leaves the layout's text as
        // it is; for example, index 2 and total 5 show "2" and "/5".
        val currentStep = intent.getIntExtra(PersonalInformationActivity.EXTRA_INDEX, -1)
        val totalStep = intent.getIntExtra(PersonalInformationActivity.EXTRA_TOTAL, -1)

        if (currentStep > -1) {
            binding.currentStep.text = currentStep.toString()
        }
        if (totalStep > -1) {
            binding.totalStep.text = "/$totalStep"
        }
    }

    override fun initView() {
        super.initView()
        EventTracker.trackPageView(this, Constants.BVN_PAGE_ID, null)

        // 初始化索引栏
        initIndexBar()

        binding.titleBar.setOnRightIconClickListener {
            EventTracker.trackClick(this, Constants.FEEDBACK_CLICK)
            viewModel.toFeedback()
        }
        // Runs after the feedback icon is wired, on the same title bar, so it gets space for the
        // status bar.
        binding.titleBar.applyStatusBarInset()

            // Sets the max length and padding first, so the text listener added next starts from a
            // limited field.
            setupBvnInput()
            // Each edit goes to the view model and to the counter at once, so the counter does not
            // wait for render.
            binding.etBvnNumber.setOnTextChanged { _, text -> viewModel.updateBVN(text); updateBvnCount(text.length) }
            binding.etBvnNumber.setTrackingPage(currentPage, Constants.BVN_FIELD)
            binding.etBvnNumber.setOnTrackingReport { elementId, action, page, content ->
                EventTracker.trackAction(this, elementId, action, page, content)
            }
            binding.etFirstName.setOnTextChanged { _, text -> viewModel.updateFirstName(text) }
            binding.etFirstName.setTrackingPage(currentPage, Constants.FIRST_NAME_FIELD)
            binding.etFirstName.setOnTrackingReport { elementId, action, page, content ->
                EventTracker.trackAction(this, elementId, action, page, content)
            }
            binding.etLastName.setOnTextChanged { _, text -> viewModel.updateLastName(text) }
            binding.etLastName.setTrackingPage(currentPage, Constants.LAST_NAME_FIELD)
            binding.etLastName.setOnTrackingReport { elementId, action, page, content ->
                EventTracker.trackAction(this, elementId, action, page, content)
            }
            binding.etMiddleName.setOnTextChanged { _, text -> viewModel.updateMiddleName(text) }
            binding.etMiddleName.setTrackingPage(currentPage, Constants.MIDDLE_NAME_FIELD)
            binding.etMiddleName.setOnTrackingReport { elementId, action, page, content ->
                EventTracker.trackAction(this, elementId, action, page, content)
            }

            // 初始化最大数量显示
            binding.tvBvnMaxCount.text = "/$bvnMaxLength"

            com.bumptech.glide.CommonUtils.t(binding.nextBtn) { submitBvnInfo() }
        binding.hintClose.setOnClickListener { binding.bvnHint.visibility = View.GONE }
        // If no app can handle the intent, ActivityNotFoundException is caught and a short toast
        // is shown, so the screen does not crash.
        binding.getBvn.setOnClickListener {
            try {
                val intent = Intent(StringDecoder.decode("", ""))
                intent.data = Uri.parse("" + Uri.encode(StringDecoder.decode("", "")))
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show()
            }
        }

        // 软键盘收起时清除焦点
        ViewUtils.registerSoftInputListener(window) { height -> clearFocusWhenKeyboardHidden(this, height) }

        // Asks for the user info only when the session's process bean exists and its flag is not
        // blank; a null bean or flag skips the request.
        if (UserSession.getProcessBean()?.processFlag?.isNotBlank()==true){
            viewModel.getUserInfo()
        }
        // Sets the button once from the current fields, before any state has been rendered.
        updateSubmitButtonState()
    }

    // 设置 BVN 输入的最大长度并预留右侧空间
    private fun setupBvnInput() {
        val editText = binding.etBvnNumber.editText
        // The limit comes from the same bvnMaxLength that the counter and isFormValid use, so the
        // three agree.
        binding.etBvnNumber.setMaxLength(bvnMaxLength)
        val paddingStart = editText.paddingLeft
        val paddingTop = editText.paddingTop
        val paddingBottom = editText.paddingBottom
        // Adds 44dp to the end padding, keeping the typed digits clear of space at the field's
        // end; the other three paddings stay as they were.
        val paddingEnd = editText.paddingRight + ViewUtils.dpToPx(44f)
        editText.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        // Sets the counter from any text the field already holds, not only from later edits.
        updateBvnCount(binding.etBvnNumber.text.length)
    }

    private fun updateBvnCount(length: Int) {
        val max = bvnMaxLength
        // The shown count is capped at the limit, so a longer text still shows 11.
        val safeLength = length.coerceAtMost(max)
        binding.tvBvnCount.text = "$safeLength"
        // 0 characters use the hint color, 1 to 10 the error color, and 11 the main color; for
        // example, 7 digits show "7" in the error color.
        when {
            safeLength == 0 -> binding.tvBvnCount.setTextColor(ContextCompat.getColor(this, R.color.hint_text_color))
            safeLength < max -> binding.tvBvnCount.setTextColor(ContextCompat.getColor(this, R.color.error_text_color))
            else -> binding.tvBvnCount.setTextColor(ContextCompat.getColor(this, R.color.main_color))
        }
    }

    private fun isFormValid(): Boolean {
        return when {
            // A BVN shorter than 11 characters fails; the middle name is never checked, so it is
            // optional.
            binding.etBvnNumber.text.length < bvnMaxLength -> false
            binding.etFirstName.text.isBlank() -> false
            binding.etLastName.text.isBlank() -> false
            else -> true
        }
    }

    private fun updateSubmitButtonState() {
        val shouldEnableSubmit = isFormValid()
        // Compares with the cached value, so a render that leaves validity the same does not set
        // isEnabled again.
        if (lastSubmitButtonEnabled != shouldEnableSubmit) {
            binding.nextBtn.isEnabled = shouldEnableSubmit
            lastSubmitButtonEnabled = shouldEnableSubmit
        }
    }

    private fun submitBvnInfo() {
        EventTracker.trackClick(this, Constants.SUBMIT_CLICK)
        // The values come from the views, not from the view model state; the same four fields are
        // read on every submit.
        val bvn = binding.etBvnNumber.text
        val firstName = binding.etFirstName.text
        // A blank middle name is sent as null, and any other value is sent as typed.
        val middleName = binding.etMiddleName.text.takeIf { it.isNotBlank() }
        val lastName = binding.etLastName.text
        viewModel.submitBVNInfo(bvn, firstName, middleName, lastName)
    }

    override fun handleEffect(effect: UiEffect) {
        when {
            // finish() follows the navigation, so the next step replaces this screen in the back
            // stack.
            effect is BVNInformationViewModel.BVNEffect.NavigateByNextPage -> {
                NextPageNavigationHelper.startByNextPage(this, effect.nextPage, effect.idList)
                finish()
            }
            // The feedback screen opens over this one, which stays open so the user can come back
            // to the form.
            effect is BVNInformationViewModel.BVNEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(this)
            }
        }
    }

    override fun onDestroy() {
        // Removes the keyboard listener that initView registered on this window, before
        // super.onDestroy runs.
        ViewUtils.unregisterSoftInputListener(window)
        EventTracker.trackRelease(this, Constants.BVN_PAGE_ID, null)
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityBvnInformationBinding {
        // Inflated with no parent, so the root view is stored in the binding as it is.
        val view = inflater.inflate(R.layout.activity_bvn_information, null, false)
        // 依次查找必需的子视图，缺失时报告对应的资源名
        var missingId = R.id.bvn_hint
        // A do-while(false) with a label works as a block that can be left early: every failed
        // lookup breaks out to the throw, and success returns from inside.
        bind@ do {
            val bvnHint = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: break@bind
            missingId = R.id.company_title
            // company_title, info_hint, info_title_tv and scroll_view must exist, but they are not
            // passed to the binding.
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.current_step
            val currentStep = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.et_bvn_number
            val etBvnNumber = ViewBindings.findChildViewById<SmartEditText>(view, missingId) ?: break@bind
            missingId = R.id.et_first_name
            val etFirstName = ViewBindings.findChildViewById<SmartEditText>(view, missingId) ?: break@bind
            missingId = R.id.et_last_name
            val etLastName = ViewBindings.findChildViewById<SmartEditText>(view, missingId) ?: break@bind
            missingId = R.id.et_middle_name
            val etMiddleName = ViewBindings.findChildViewById<SmartEditText>(view, missingId) ?: break@bind
            missingId = R.id.get_bvn
            val getBvn = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.hint_close
            val hintClose = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: break@bind
            missingId = R.id.info_hint
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.info_title_tv
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.next_btn
            val nextBtn = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.scroll_view
            ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: break@bind
            missingId = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, missingId) ?: break@bind
            missingId = R.id.total_step
            val totalStep = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_bvn_count
            val tvBvnCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            missingId = R.id.tv_bvn_max_count
            val tvBvnMaxCount = ViewBindings.findChildViewById<TextView>(view, missingId) ?: break@bind
            // The root is cast to ConstraintLayout, so the layout's root must be that type or the
            // cast fails.
            return ActivityBvnInformationBinding(
                view as ConstraintLayout, bvnHint, currentStep, etBvnNumber, etFirstName, etLastName,
                etMiddleName, getBvn, hintClose, nextBtn, titleBar, totalStep, tvBvnCount, tvBvnMaxCount
            )
        } while (false)
        // Reached only through a break, so the message ends with the name of the first missing
        // view's resource.
        throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(missingId))
    }

    override fun render(state: BVNInformationViewModel.BVNState) {
        // Text is written only when it differs from the state, so the value the user just typed is
        // not written back into the field.
        if (binding.etBvnNumber.text != state.bvn) binding.etBvnNumber.text = state.bvn
        if (binding.etFirstName.text != state.firstName) binding.etFirstName.text = state.firstName
        if (binding.etMiddleName.text != state.middleName) binding.etMiddleName.text = state.middleName
        if (binding.etLastName.text != state.lastName) binding.etLastName.text = state.lastName
        // Recounts from the field after the state is applied, so the counter follows text set by
        // the view model, such as a loaded BVN.
        updateBvnCount(binding.etBvnNumber.text.length)
        // Validity is rechecked on each render, so the button follows the fields only as often as
        // the state changes.
        updateSubmitButtonState()
    }
}
