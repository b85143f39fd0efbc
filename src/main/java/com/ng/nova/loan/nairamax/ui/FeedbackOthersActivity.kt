/*
 * Collects a free-form problem description and a contact detail and submits them through the view
 * model. Text watchers forward each edit in either field to the view model. State comes back
 * through render, which writes text only when it differs, refreshes both character counters and
 * sets whether confirm is enabled; a SubmitSuccess effect closes the screen. Losing focus trims a
 * field, and a keyboard listener clears focus once the keyboard hides, so hiding the keyboard also
 * trims. The keyboard listener added in initView is removed in onDestroy.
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
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.view.ViewCompat

import app.constants.Constants
import binding.FeedbackOthersBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.FeedbackOthersViewModel
import com.ng.nova.loan.nairamax.widget.TitleBar
import util.ViewUtils
import app.util.StringDecoder
import tracking.EventTracker

/**
 * Feedback page for other problems: problem description and contact info.
 * UI only. Business judgement is delegated to FeedbackOthersViewModel.
 */
class FeedbackOthersActivity : BaseActivity<FeedbackOthersBinding, FeedbackOthersViewModel.FeedbackOthersState, UiEffect, FeedbackOthersViewModel>() {

    // Strips line breaks; returns null when the input had none so it is kept as is
    val noNewlineFilter: InputFilter = InputFilter { source, start, end, _, _, _ ->
        if (source == null) return@InputFilter null
        // Sized to the incoming range, which is the most the stripped result can hold.
        val builder = StringBuilder(end - start)
        var removed = false
        for (i in start until end) {
            val c = source[i]
            if (c != '\n' && c != '\r') {
                builder.append(c)
            } else {
                removed = true
            }
        }
        // When characters were removed, the stripped text replaces the input, so a pasted
        // "line1\r\nline2" becomes "line1line2". Input with no line breaks, such as "abc", returns
        // null and is kept with its spans.
        if (!removed) null else builder.toString()
    }

    override var setTopPadding: () -> Unit = {
        // Pad the root for the system bars, leaving the top edge unpadded
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
    }

    override fun initView() {
        super.initView()
        binding.problemTv.text = StringDecoder.decode("", "")
        binding.titleBar.applyStatusBarInset()

        // The filter is appended to the field's existing filters rather than replacing them, so
        // any filters set in the layout stay active.
        binding.etProblemDesc.filters = binding.etProblemDesc.filters + noNewlineFilter
        binding.etProblemDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each change sends the whole current text, with null turned into an empty string, to
            // the view model. render's equality check then stops the resulting state from writing
            // the same text back and firing this watcher again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onProblemDescInput(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etContact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onContactInput(s?.toString().orEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // The lambda sends the confirm tracking event with the value 10 and then asks the view
        // model to submit, passing this activity.
        CommonUtils.t(binding.btnFeedbackConfirm) {
            EventTracker.trackClick(this@FeedbackOthersActivity, Constants.CONFIRM_CLICK_EVENT, StringDecoder.decode("", ""), 10)
            viewModel.submit(this@FeedbackOthersActivity)
        }

        // On losing focus the text is replaced by its trimmed form. Because setText fires the text
        // watcher, the view model also receives the trimmed value; for example, "  late  " becomes
        // "late".
        binding.etProblemDesc.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val trimmedText = binding.etProblemDesc.text?.trim()
                binding.etProblemDesc.setText(trimmedText)
            }
        }

        // The contact field gets the same trimming, and through its own watcher the trimmed value
        // also reaches the view model.
        binding.etContact.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val trimmedText = binding.etContact.text?.trim()
                binding.etContact.setText(trimmedText)
            }
        }

        // Clear focus once the soft keyboard is hidden
        ViewUtils.addKeyboardListener(window) { height -> clearFocusOnKeyboardHidden(this, height) }
    }

    /**
     * 渲染状态到 UI — 只負責把數據放進 UI，不含業務邏輯。
     */
    override fun render(state: FeedbackOthersViewModel.FeedbackOthersState) {
        // Text is written back only when it differs from the state, because setText would fire the
        // watcher again and reset the cursor. After a write the cursor is moved to the end, so a
        // state of "hello" puts it at 5.
        if (binding.etProblemDesc.text.toString() != state.problemDesc) {
            binding.etProblemDesc.setText(state.problemDesc)
            binding.etProblemDesc.setSelection(state.problemDesc.length)
        }
        if (binding.etContact.text.toString() != state.contactInfo) {
            binding.etContact.setText(state.contactInfo)
            binding.etContact.setSelection(state.contactInfo.length)
        }
        // Each counter shows the state's current length next to a fixed number, 1000 for the
        // description and 200 for the contact. For example, 37 description characters format with
        // (37, 1000).
        binding.tvProblemCount.text = getString(R.string.feedback_char_count, state.problemDesc.length, 1000)
        binding.tvContactCount.text = getString(R.string.feedback_char_count, state.contactInfo.length, 200)
        // The view model decides whether confirm is enabled; this line only applies its flag.
        binding.btnFeedbackConfirm.isEnabled = state.confirmEnabled
    }

    override fun handleEffect(effect: UiEffect) {
        // Only SubmitSuccess is acted on, and it finishes the screen; any other effect is ignored.
        when (effect) {
            is FeedbackOthersViewModel.FeedbackOthersEffect.SubmitSuccess -> finish()
            else -> {}
        }
    }

    override fun onDestroy() {
        // Removes the window's keyboard listener added in initView, before super.onDestroy runs.
        ViewUtils.removeKeyboardListener(window)
        super.onDestroy()
    }

    /**
     * Uses the same first-missing-id scheme as the list screen: missingId is set to each id right
     * before its lookup. If et_contact is absent, for example, the message ends with its resource
     * name. contact_layout, detail_layout, empty_view and problem_layout are only checked for
     * presence, and the root must be a ScrollView for the final cast.
     */
    override fun inflateBinding(inflater: LayoutInflater): FeedbackOthersBinding {
        val view = inflater.inflate(R.layout.activity_feedback_others, null, false)
        // Bind the required child views; the first missing one is reported
        var missingId = R.id.btn_feedback_confirm
        val btnFeedbackConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.btn_feedback_confirm)
        if (btnFeedbackConfirm != null) {
            missingId = R.id.contact_layout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.contact_layout) != null) {
                missingId = R.id.detail_layout
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.detail_layout) != null) {
                    missingId = R.id.empty_view
                    if (ViewBindings.findChildViewById<View>(view, R.id.empty_view) != null) {
                        missingId = R.id.et_contact
                        val etContact = ViewBindings.findChildViewById<EditText>(view, R.id.et_contact)
                        if (etContact != null) {
                            missingId = R.id.et_problem_desc
                            val etProblemDesc = ViewBindings.findChildViewById<EditText>(view, R.id.et_problem_desc)
                            if (etProblemDesc != null) {
                                missingId = R.id.problem_layout
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.problem_layout) != null) {
                                    missingId = R.id.problem_tv
                                    val problemTv = ViewBindings.findChildViewById<TextView>(view, R.id.problem_tv)
                                    if (problemTv != null) {
                                        missingId = R.id.title_bar
                                        val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
                                        if (titleBar != null) {
                                            missingId = R.id.tv_contact_count
                                            val tvContactCount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_contact_count)
                                            if (tvContactCount != null) {
                                                missingId = R.id.tv_problem_count
                                                val tvProblemCount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_problem_count)
                                                if (tvProblemCount != null) {
                                                    return FeedbackOthersBinding(
                                                        view as ScrollView, btnFeedbackConfirm, etContact, etProblemDesc,
                                                        problemTv, titleBar, tvContactCount, tvProblemCount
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override val currentPage: Page get() = Page.FEEDBACK

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackOthersActivity::class.java))
        }

        // The screen's callbacks as the dispatchers call them (FeedbackOthersFocusListener, FeedbackFilter,
        // MultiActivityFunction, ActivityCallbackRouter, TopPaddingSupplier); each does what the matching
        // callback in initView does.

        @JvmStatic
        fun onContactFocusChanged(activity: FeedbackOthersActivity, view: View, hasFocus: Boolean) {
            // Trimming through setText also fires the contact watcher, so the view model receives
            // the trimmed contact value.
            if (!hasFocus) activity.binding.etContact.setText(activity.binding.etContact.text?.trim())
        }

        @JvmStatic
        fun onContentFocusChanged(activity: FeedbackOthersActivity, view: View, hasFocus: Boolean) {
            // Trimming through setText also fires the description watcher, so the view model
            // receives the trimmed description.
            if (!hasFocus) activity.binding.etProblemDesc.setText(activity.binding.etProblemDesc.text?.trim())
        }

        /**
         * Passes all six arguments unchanged to FeedbackDetailActivity's filter and returns its
         * result. The noNewlineFilter property above is a separate implementation.
         */
        @JvmStatic
        fun filterNewlines(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? =
            FeedbackDetailActivity.filterNewlines(source, start, end, dest, dstart, dend)

        /**
         * Takes the same steps as the confirm lambda in initView, then returns Unit typed as Any.
         */
        @JvmStatic
        fun onConfirmClick(activity: FeedbackOthersActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.CONFIRM_CLICK_EVENT, StringDecoder.decode("", ""), 10)
            activity.viewModel.submit(activity)
            return Unit
        }

        /** Clears the focus when the soft keyboard is hidden (height 0). */
        @JvmStatic
        fun clearFocusOnKeyboardHidden(activity: FeedbackOthersActivity, value: Int) {
            // Any nonzero value leaves focus alone, and with no focused view currentFocus is null,
            // so nothing happens. Clearing focus fires the fields' focus listeners, which trim the
            // text.
            if (value == 0) activity.currentFocus?.clearFocus()
        }

        @JvmStatic
        fun applyTopPadding(activity: FeedbackOthersActivity): Any {
            // Runs setTopPadding, which registers the insets listener on the root view.
            activity.setTopPadding()
            return Unit
        }
    }
}
