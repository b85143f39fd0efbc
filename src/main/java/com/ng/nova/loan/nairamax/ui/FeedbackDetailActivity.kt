/*
 * Shows one feedback topic, lets the user mark it solved or unsolved, and, when it is unsolved,
 * collects a problem description and contact info to submit. Input goes one way into
 * FeedbackDetailViewModel through click handlers and text watchers. It comes back through render,
 * which sets visibility, button styles, field text, character counts and whether confirm is
 * enabled. The title passed to start is displayed, sent with each click event and passed to
 * submit. A SubmitSuccess effect closes the screen, and the companion's static functions repeat
 * the initView callbacks with the activity passed in explicitly.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.FeedbackDetailViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import binding.ApplyFormBinding
import tracking.EventTracker
import app.util.StringDecoder
import tracking.ScrollTrackerFactory
import util.ViewUtils

/**
 * 反馈详情页
 * 三种状态：未选择/已解决/未解决
 * 未解决时展开问题描述+联系方式表单，确认按钮提交
 */
class FeedbackDetailActivity : BaseActivity<ApplyFormBinding, FeedbackDetailViewModel.FeedbackDetailState, UiEffect, FeedbackDetailViewModel>() {

    /**
     * Created in initView once the scroll view is bound, and reset and released in onDestroy; it
     * is null before initView and after destruction.
     */
    private var scrollTracker: SlideTracker? = null

    // 顶部不留内边距，左、右、底部按系统栏留白
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
    }

    /**
     * The page key handed to ScrollTrackerFactory.attach for this screen.
     */
    override val currentPage: Page get() = Page.FEEDBACK

    /**
     * Inflates the layout without a parent and looks up each required child by id in layout order;
     * the binding is built only when every lookup succeeds.
     */
    override fun inflateBinding(inflater: LayoutInflater): ApplyFormBinding {
        val view = inflater.inflate(R.layout.activity_feedback_detail, null, false)
        // id always holds the id being looked up, so after a break it names the first missing
        // view; if et_contact is absent, the loop stops with id at R.id.et_contact and that
        // resource name ends the exception message.
        var id = R.id.btn_feedback_confirm
        // 任一子视图缺失时跳出，抛出带资源名的异常
        do {
            val btnFeedbackConfirm = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.btn_no
            val btnNo = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.btn_yes
            val btnYes = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.contact_layout
            // contact_layout, like problem_layout, solve_section and both thumb icons below, is
            // only checked for existence and is not passed to the binding, yet removing any of
            // them from the layout still makes inflation throw.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.et_contact
            val etContact = ViewBindings.findChildViewById<EditText>(view, id) ?: break
            id = R.id.et_problem_desc
            val etProblemDesc = ViewBindings.findChildViewById<EditText>(view, id) ?: break
            id = R.id.feedback_auto_reply_tv
            val feedbackAutoReplyTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.feedback_no_tv
            val feedbackNoTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.feedback_yes_tv
            val feedbackYesTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.form_section
            val formSection = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.problem_layout
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.problem_tv
            val problemTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: break
            id = R.id.solve_section
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: break
            id = R.id.thank_you_tv
            val thankYouTv = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.thumb_down_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.thumb_up_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: break
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: break
            id = R.id.tv_contact_count
            val tvContactCount = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            id = R.id.tv_problem_count
            val tvProblemCount = ViewBindings.findChildViewById<TextView>(view, id) ?: break
            // The root must be a ConstraintLayout or the cast throws; the arguments follow the
            // constructor's order, which the extension properties at the end of the file read back
            // under their layout names.
            return ApplyFormBinding(
                view as ConstraintLayout,
                btnFeedbackConfirm, btnNo, btnYes, etContact, etProblemDesc,
                feedbackAutoReplyTv, feedbackNoTv, feedbackYesTv, formSection, problemTv,
                scrollView, thankYouTv, titleBar, tvContactCount, tvProblemCount
            )
        } while (false)
        // Reached only through a break, with id left at the view that was not found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initView() {
        super.initView()
        // orEmpty turns a missing extra into an empty string, so a screen opened without start
        // shows, tracks and submits an empty title.
        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
        val autoReply = intent.getStringExtra(EXTRA_AUTO_REPLY).orEmpty()
        binding.problemTv.text = title
        binding.titleBar.applyStatusBarInset()
        // A blank auto-reply leaves whatever text the layout gives feedbackAutoReplyTv.
        if (autoReply.isNotBlank()) {
            binding.feedbackAutoReplyTv.text = autoReply
        }

        // 未解决按钮
        CommonUtils.t(binding.btnNo) {
            // The click is recorded with the title before the choice reaches the ViewModel, whose
            // new state then comes back through render.
            EventTracker.trackClick(this@FeedbackDetailActivity, Constants.EVENT_FEEDBACK_UNSOLVED, title, 10)
            viewModel.onSolvedSelect(false)
        }

        // 已解决按钮
        CommonUtils.t(binding.btnYes) {
            EventTracker.trackClick(this@FeedbackDetailActivity, Constants.EVENT_FEEDBACK_SOLVED, title, 10)
            viewModel.onSolvedSelect(true)
        }

        // 问题描述输入过滤：去除换行符
        val problemFilter = InputFilter { source, start, end, _, _, _ ->
            if (source == null) return@InputFilter null
            // The capacity is the length of the incoming slice, the most the result can hold.
            val builder = StringBuilder(end - start)
            var removed = false
            for (index in start until end) {
                val ch = source[index]
                if (ch != '\n' && ch != '\r') {
                    builder.append(ch)
                } else {
                    removed = true
                }
            }
            // Null tells the framework to keep the slice as typed, so only input containing a
            // break is rewritten; pasting "ab\ncd" (start 0, end 5) returns "abcd", while typing
            // "a" returns null.
            if (removed) builder.toString() else null
        }
            // Appended to the existing filters rather than replacing them, so filters already on
            // the field stay in effect.
            binding.etProblemDesc.filters = binding.etProblemDesc.filters + problemFilter

        // 问题描述输入监听→更新ViewModel
        binding.etProblemDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change, including the setText calls from render and from the focus trim,
                // is pushed to the ViewModel as the full current text.
                viewModel.onProblemDescInput(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 联系方式输入监听
        binding.etContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // As with the description, the whole contact text is sent on each change.
                viewModel.onContactInput(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 确认按钮
        CommonUtils.t(binding.btnFeedbackConfirm) {
            // submit gets only the title; the description and contact are already in the ViewModel
            // from the watchers.
            EventTracker.trackClick(this@FeedbackDetailActivity, Constants.EVENT_FEEDBACK_CONFIRM, title, 10)
            viewModel.submit(title)
        }

        // 焦点变化时trim
        binding.etProblemDesc.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) binding.etProblemDesc.setText(binding.etProblemDesc.text?.trim())
        }
        // Trimming on focus loss calls setText, which fires the watcher, so the ViewModel then
        // holds the trimmed text; "  abc " becomes "abc".
        binding.etContact.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) binding.etContact.setText(binding.etContact.text?.trim())
        }

        // 回调值为0时清除当前焦点
        ViewUtils.register(window) { value ->
            if (value == 0) currentFocus?.clearFocus()
        }

        // 初始状态：两个按钮均未选中
        updateThumbStyle(null)

        // Attached only after the binding exists, since it needs the scroll view.
        scrollTracker = ScrollTrackerFactory.attach(binding.scrollView, currentPage)
    }

    /**
     * Undoes what initView registered: it resets the scroll tracker and unregisters the window
     * from ViewUtils before the base class tears down.
     */
    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        ViewUtils.unregister(window)
        super.onDestroy()
    }

    /**
     * Only SubmitSuccess is handled, by closing the screen; every other effect is ignored here.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is FeedbackDetailViewModel.FeedbackDetailEffect.SubmitSuccess -> {
                finish()
            }
            else -> {}
        }
    }

    override fun render(state: FeedbackDetailViewModel.FeedbackDetailState) {
        // solved=true 显示感谢文案，solved=false 显示未解决表单
        val showForm = state.solved == false
        val showThankYou = state.solved == true
        binding.thankYouTv.visibility = if (showThankYou) View.VISIBLE else View.GONE
        binding.formSection.visibility = if (showForm) View.VISIBLE else View.GONE

        // 仅动态控制按钮背景
        updateThumbStyle(state.solved)

        // 问题描述：ViewModel → UI
        if (binding.etProblemDesc.text.toString() != state.problemDesc) {
            // The text is written back only when it differs, because setText fires the watcher,
            // which updates the ViewModel and triggers another render; the check ends that loop
            // and leaves the cursor where the user is typing.
            binding.etProblemDesc.setText(state.problemDesc)
            // After an outside change the cursor moves to the end; once "  abc " is trimmed to
            // "abc", it sits at 3.
            binding.etProblemDesc.setSelection(state.problemDesc.length)
        }
        // 联系方式：ViewModel → UI
        if (binding.etContact.text.toString() != state.contactInfo) {
            // The same guard and cursor placement apply to the contact field.
            binding.etContact.setText(state.contactInfo)
            binding.etContact.setSelection(state.contactInfo.length)
        }

        // 字数统计
        binding.tvProblemCount.text = getString(R.string.feedback_char_count, state.problemDesc.length, 1000)
        // Each count is the current length against a fixed total, 1000 for the description and 200
        // for the contact; a 12-character description shows 12 and 1000 through
        // feedback_char_count.
        binding.tvContactCount.text = getString(R.string.feedback_char_count, state.contactInfo.length, 200)

        // 确认按钮启用状态
        binding.btnFeedbackConfirm.isEnabled = state.confirmEnabled
    }

    /**
     * 根据选择结果动态设置按钮背景和文字颜色
     * solved=true → 已解决按钮选中
     * solved=false → 未解决按钮选中
     * solved=null → 都未选中（起初状态）
     */
    private fun updateThumbStyle(solved: Boolean?) {
        // The chosen button gets the main-colour background and white text; the other keeps the
        // white background and title_text_color text.
        val mainColor = ContextCompat.getColor(this, R.color.title_text_color)
        val whiteColor = ContextCompat.getColor(this, R.color.white)
        binding.btnNo.setBackgroundResource(
            if (solved == false) R.drawable.bg_main_color_r8 else R.drawable.bg_white_r8
        )
        binding.btnYes.setBackgroundResource(
            if (solved == true) R.drawable.bg_main_color_r8 else R.drawable.bg_white_r8
        )
        binding.feedbackNoTv.setTextColor(if (solved == false) whiteColor else mainColor)
        binding.feedbackYesTv.setTextColor(if (solved == true) whiteColor else mainColor)
        // 已选择后禁用两个按钮
        if (solved != null) {
            // Nothing in this class makes the buttons clickable again, so the first choice is
            // final for this screen; the initial call with null leaves clickability as the layout
            // sets it.
            binding.btnNo.isClickable = false
            binding.btnYes.isClickable = false
        }
    }

    companion object {
        /**
         * Keys for the two intent extras, shared by start and initView.
         */
        private val EXTRA_TITLE = StringDecoder.decode("", "")
        private val EXTRA_AUTO_REPLY = StringDecoder.decode("", "")

        /**
         * Both extras are always put, so initView receives them whenever the screen is opened
         * through here.
         */
        fun start(context: Context, title: String, autoReplyText: String) {
            val intent = Intent(context, FeedbackDetailActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            intent.putExtra(EXTRA_AUTO_REPLY, autoReplyText)
            context.startActivity(intent)
        }

        // The screen's callbacks as the dispatchers call them (FeedbackDetailClickFunction,
        // FeedbackDetailFocusListener, FeedbackFilter, ActivityCallbackRouter, TopPaddingSupplier); each does what
        // the matching callback in initView does.

        @JvmStatic
        fun onNoClick(activity: FeedbackDetailActivity, title: String, view: View): Any {
            // The view argument is unused, and the activity is passed in place of this; Unit is
            // returned as Any.
            EventTracker.trackClick(activity, Constants.EVENT_FEEDBACK_UNSOLVED, title, 10)
            activity.viewModel.onSolvedSelect(false)
            return Unit
        }

        @JvmStatic
        fun onYesClick(activity: FeedbackDetailActivity, title: String, view: View): Any {
            EventTracker.trackClick(activity, Constants.EVENT_FEEDBACK_SOLVED, title, 10)
            activity.viewModel.onSolvedSelect(true)
            return Unit
        }

        @JvmStatic
        fun onSubmitClick(activity: FeedbackDetailActivity, title: String, view: View): Any {
            EventTracker.trackClick(activity, Constants.EVENT_FEEDBACK_CONFIRM, title, 10)
            activity.viewModel.submit(title)
            return Unit
        }

        @JvmStatic
        fun onContactFocusChange(activity: FeedbackDetailActivity, view: View, hasFocus: Boolean) {
            // Same trim as the listener in initView, reached through the activity's binding.
            if (!hasFocus) activity.binding.etContact.setText(activity.binding.etContact.text?.trim())
        }

        @JvmStatic
        fun onContentFocusChange(activity: FeedbackDetailActivity, view: View, hasFocus: Boolean) {
            if (!hasFocus) activity.binding.etProblemDesc.setText(activity.binding.etProblemDesc.text?.trim())
        }

        /** Drops line breaks from typed text; null (keep the text as typed) when it had none. */
        @JvmStatic
        fun filterNewlines(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Same result as the filter in initView, found by comparing lengths: if nothing was
            // dropped, the kept length equals end - start and null is returned; "a\r\nb" (0 to 4)
            // keeps "ab", length 2, so "ab" is returned.
            if (source == null) return null
            val kept = source.subSequence(start, end).filter { it != '\n' && it != '\r' }
            return if (kept.length != end - start) kept.toString() else null
        }

        /** Clears the focus when the soft keyboard is hidden (height 0). */
        @JvmStatic
        fun clearFocusWhenKeyboardHidden(activity: FeedbackDetailActivity, value: Int) {
            // Any nonzero value leaves the focus where it is.
            if (value == 0) activity.currentFocus?.clearFocus()
        }

        @JvmStatic
        fun applyTopPadding(activity: FeedbackDetailActivity): Any {
            // The safe call makes this do nothing when setTopPadding is null; otherwise it
            // installs the insets listener, which reads binding, so it must run after inflation.
            activity.setTopPadding?.invoke()
            return Unit
        }
    }
}

// The views of activity_feedback_detail under their layout names; ApplyFormBinding holds them in the
// order that inflateBinding passes them.
private val ApplyFormBinding.btnFeedbackConfirm get() = titleText
private val ApplyFormBinding.btnNo get() = firstRow
private val ApplyFormBinding.btnYes get() = secondRow
private val ApplyFormBinding.etContact get() = firstInput
private val ApplyFormBinding.etProblemDesc get() = secondInput
private val ApplyFormBinding.feedbackAutoReplyTv get() = firstLabel
private val ApplyFormBinding.feedbackNoTv get() = secondLabel
private val ApplyFormBinding.feedbackYesTv get() = thirdLabel
private val ApplyFormBinding.formSection get() = actionLayout
private val ApplyFormBinding.problemTv get() = actionText
private val ApplyFormBinding.thankYouTv get() = footerText
/**
 * The two count views are read from the last two binding slots, matching tvContactCount and
 * tvProblemCount being passed last in inflateBinding.
 */
private val ApplyFormBinding.tvContactCount get() = leftButton
private val ApplyFormBinding.tvProblemCount get() = rightButton
