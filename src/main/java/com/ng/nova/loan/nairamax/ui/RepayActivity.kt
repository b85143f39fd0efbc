/*
 * Shows the repayment screen for one product. The activity reads the product id from its intent,
 * asks RepayViewModel to load the repayment info, and redraws the views from each RepayState in
 * render. User actions go to the view model: toggling details, extending, offline repay, feedback,
 * and repay with type 1 or 2. The view model answers with effects, which handleEffect turns into
 * navigation, the offline-account popup or the midnight countdown. The binding is built by hand in
 * inflateBinding, which throws at once if any expected view is absent. The companion holds the
 * launcher plus static handlers that repeat the in-class click logic for outside callers.
 */
package com.ng.nova.loan.nairamax.ui

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.util.StringDecoder

import android.content.ClipData
import android.content.ClipboardManager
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
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import binding.RepayBinding
import com.lxj.xpopup.XPopup
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.OfflineBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.RepayViewModel
import com.ng.nova.loan.nairamax.widget.BottomNoticePop
import com.ng.nova.loan.nairamax.widget.RepayOfflinePop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants.EVENT_CARD_REPAY_CLICK
import app.constants.Constants.EVENT_COPY_ACCOUNT
import app.constants.Constants.EVENT_FEEDBACK_CLICK
import app.constants.Constants.EVENT_NOT_NOW
import app.constants.Constants.EVENT_OFFLINE_REPAY_CLICK
import app.constants.Constants.EVENT_REPAY_CONFIRM
import app.constants.Constants.EVENT_REPAY_NOTICE_CLICK
import app.constants.Constants.PAGE_REPAY
import app.constants.Constants.PHONE_REGEX
import tracking.ScrollTrackerFactory
import tracking.EventTracker
import util.ViewUtils
import java.util.Calendar
import java.util.Locale

class RepayActivity : BaseActivity<RepayBinding, RepayViewModel.RepayState, UiEffect, RepayViewModel>() {

    // Pad the root for system bars and the keyboard, leaving the top edge untouched
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }
    /**
     * Created at the end of initView for the scroll view and this page, then reset and dropped in
     * onDestroy. It stays null if initView finished early on a blank product id, which is why
     * onDestroy reaches it only through a null-safe call.
     */
    private var scrollTracker: SlideTracker? = null
    /**
     * Fixed to REPAYMENT_DETAIL; besides the base class, this file passes it to
     * ScrollTrackerFactory.create.
     */
    override val currentPage: Page
        get() = Page.REPAYMENT_DETAIL
    /**
     * Only one timer runs at a time: startCountDownToMidnight cancels any previous one before
     * replacing it, and onDestroy cancels it as well.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Taken from the launch intent and null when that extra is absent. It is shown as the product
     * label, falling back to the app name, and passed to WebkitActivity.start. ExtendActivity gets
     * "" instead of null.
     */
    var productName: String? = ""

    override fun initView() {
        super.initView()
        // The page-enter event is recorded before the id check, so a screen that finishes early
        // still logs enter here and exit in onDestroy.
        EventTracker.enter(this, PAGE_REPAY, null)
        val productId = intent.getStringExtra(EXTRA_PRODUCT_ID)
        productName = intent.getStringExtra(EXTRA_PRODUCT_NAME)
        // A missing or blank id ends the screen at once. None of the listeners, the view-model
        // load or the scroll tracker below are then set up.
        if (productId.isNullOrBlank()) {
            finish()
            return
        }
        binding.tvProduct.text = productName ?: resources.getString(R.string.app_name)
        binding.titleBar.setOnRightIconClickListener {
            EventTracker.track(this, EVENT_FEEDBACK_CLICK)
            viewModel.toFeedback()
        }
        binding.titleBar.applyStatusBarInset()
        // Starts loading the repayment data; results come back later through render and
        // handleEffect.
        viewModel.initRepayInfo(productId)

        binding.infoBannerText.text =
            "Your information is always protected with ${getString(R.string.app_name)}’s secure system."

        // Looks up one entry of the init config by its code and takes its value. With no init
        // data, or no matching entry, the contact text is empty.
        val contactPhone = UserSession.getInitData()?.mConfigs?.find { it.code == StringDecoder.a("", "") }?.value ?: ""

        // Builds a label followed by the contact value, and makes only the contact value
        // clickable.
        val contactStr = SpannableStringBuilder().apply {
            append(StringDecoder.a("", ""))

            val clickSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val telRegex = Regex(PHONE_REGEX)
                    // The same value may be a phone number or an email address. A full match of
                    // PHONE_REGEX opens the dialer; anything else, including an empty value, goes
                    // to the email app.
                    if (telRegex.matches(contactPhone)) {
                        AppUtils.openDialer(this@RepayActivity, contactPhone)
                    } else {
                        AppUtils.openEmail(this@RepayActivity, contactPhone)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)

                    // Draws the link in the secondary text colour and without the default
                    // underline.
                    ds.color = ContextCompat.getColor(this@RepayActivity, R.color.sub_text_color)
                    ds.isUnderlineText = false
                }
            }
            // start marks where the contact value begins, so the span covers exactly its
            // characters; for an empty value the span has zero length.
            val start = length
            append(contactPhone)
            setSpan(clickSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // 设置 SpannableStringBuilder
        binding.tvContactTip.text = SpannedString(contactStr)


        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight hides the press colour on the link.
        binding.tvContactTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContactTip.highlightColor = Color.TRANSPARENT



        com.bumptech.glide.CommonUtils.t(binding.ivRepaymentArrow) {
            // Only flips the expanded flag in the view model; render then shows or hides the
            // details and swaps the arrow.
            viewModel.toggleRepaymentDetails()
        }

        com.bumptech.glide.CommonUtils.t(binding.btnExtend) {
            // Passes the product id captured from the intent. A NavigateToExtend effect that
            // carries extend info then opens ExtendActivity.
            viewModel.toExtend(productId)
        }

        com.bumptech.glide.CommonUtils.t(binding.offlineRepayBtn) {
            EventTracker.track(this, EVENT_OFFLINE_REPAY_CLICK)
            // The view model answers with NavigateToOfflineRepay, which shows the offline-account
            // popup.
            viewModel.toOfflineRepay(productId)
        }

        com.bumptech.glide.CommonUtils.t(binding.onlineRepayBtn) {
            EventTracker.track(this, EVENT_REPAY_NOTICE_CLICK)
            // The online and card buttons show the same notice popup and differ only in the click
            // event and the repay type: 1 here and 2 for card.
            XPopup.Builder(this)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .asCustom(
                    BottomNoticePop(this, StringDecoder.a("", ""), resources.getString(R.string.repay_notice), null).apply {
                        setSingle(true)
                        setPositiveText(StringDecoder.a("", ""))
                        setPositiveClick {
                            EventTracker.track(this@RepayActivity, EVENT_REPAY_CONFIRM)
                            // After type 1 succeeds, handleEffect opens the payment page as
                            // ONLINE_REPAY.
                            viewModel.repay(type = 1)
                        }
                        // Both the not-now button and any dismissal of the popup record the same
                        // EVENT_NOT_NOW event.
                        setNegativeClick {
                            EventTracker.track(this@RepayActivity, EVENT_NOT_NOW)
                        }
                        setOnDismiss {
                            EventTracker.track(this@RepayActivity, EVENT_NOT_NOW)
                        }
                    }
                ).show()
        }

        com.bumptech.glide.CommonUtils.t(binding.cardRepayBtn) {
            EventTracker.track(this, EVENT_CARD_REPAY_CLICK)
            XPopup.Builder(this)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .asCustom(
                    BottomNoticePop(this, StringDecoder.a("", ""), resources.getString(R.string.repay_notice), null).apply {
                        setSingle(true)
                        setPositiveText(StringDecoder.a("", ""))
                        setPositiveClick {
                            EventTracker.track(this@RepayActivity, EVENT_REPAY_CONFIRM)
                            // Type 2 is the only value that handleEffect maps to Page.CARD_REPAY.
                            viewModel.repay(type = 2)
                        }
                        setNegativeClick {
                            EventTracker.track(this@RepayActivity, EVENT_NOT_NOW)
                        }
                        setOnDismiss {
                            EventTracker.track(this@RepayActivity, EVENT_NOT_NOW)
                        }
                    }
                ).show()
        }

        // OR-ing in the flag keeps the paint's existing flags while adding strike-through, so the
        // deduction amount is drawn crossed out.
        binding.tvDeductionAmount.paint.flags = binding.tvDeductionAmount.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvDeductionAmount.paint.isAntiAlias = true
        // Clear focus when the reported keyboard height drops to 0
        ViewUtils.registerKeyboardListener(window) { height -> onSoftKeyboardChanged(this, height) }
        // Created last, once the binding and listeners are ready.
        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
    }

    override fun onDestroy() {
        super.onDestroy()
        scrollTracker?.reset()
        scrollTracker = null
        ViewUtils.unregisterKeyboardListener(window)
        EventTracker.exit(this, PAGE_REPAY, null)
        // Cancelling here stops an unfinished countdown from writing to the views of a destroyed
        // activity.
        countDownTimer?.cancel()
    }

    override fun handleEffect(effect: UiEffect) {
    // Effects that match none of the branches below are ignored.
    if (effect is RepayViewModel.RepayEffect.RepayRequestSuccess) {
            var orderId = ""
            // Only a settling repayment carries the order id from the current state. Otherwise the
            // web page gets an empty id. For example, isSettle false gives orderId "" even when
            // repayInfo has an id.
            if (effect.isSettle) {
                orderId =  viewModel.container.stateFlow.value.repayInfo?.orderId ?: ""
            }
            // Type 2 marks the page as CARD_REPAY; any other type, including 1 from the online
            // button, marks it as ONLINE_REPAY.
            WebkitActivity.start(
                this, effect.repayUrl, productName, true, orderId, if (effect.type == 2) Page.CARD_REPAY else Page.ONLINE_REPAY
            )
        } else if (effect is RepayViewModel.RepayEffect.StartCountDown) {
            // Restarting replaces any running countdown rather than adding a second one.
            startCountDownToMidnight()
        } else if (effect is RepayViewModel.RepayEffect.NavigateToExtend) {
            // A navigation effect with no extend info does nothing.
            effect.extendInfo?.let {
                ExtendActivity.start(this, it, productName ?: "")
            }

        } else if (effect is RepayViewModel.RepayEffect.NavigateToFeedback) {
            FeedbackListActivity.start(this)
        } else if (effect is RepayViewModel.RepayEffect.NavigateToOfflineRepay) {
            // A null offline bean shows no popup.
            showOfflinePop(effect.offline)
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): RepayBinding {
        val view = inflater.inflate(R.layout.activity_repay, null, false)
        // id always holds the id currently being looked up. When a lookup fails and the run block
        // is left early, id still names the missing view for the exception below.
        var id = R.id.amount_layout
        // Every view of the layout must be present; otherwise the first missing id is reported
        run {
            // Some views are only checked for presence and not kept, because RepayBinding takes
            // none of them.
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.btn_extend
            val btnExtend = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.card_description
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.card_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.card_repay_btn
            val cardRepayBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.card_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.countdown_ll
            val countdownLl = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.detail_title_line
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.et_amount_edit
            val etAmountEdit = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.extend_arrow
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.extend_description
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.extend_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.extend_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.hour_tv
            val hourTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.info_banner_text
            val infoBannerText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.iv_repayment_arrow
            val ivRepaymentArrow = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.layout_repayment_details_expanded
            val layoutRepaymentDetailsExpanded = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.min_tv
            val minTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.offline_description
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.offline_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.offline_repay_btn
            val offlineRepayBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.offline_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.online_description
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.online_iv
            ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.online_repay_btn
            val onlineRepayBtn = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.online_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.penalty_layout
            val penaltyLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.repaid_ll
            val repaidLl = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.repayment_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.sec_tv
            val secTv = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.secure_layout
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: return@run
            id = R.id.tv_contact_tip
            val tvContactTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_deduction_amount
            val tvDeductionAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_deduction_countdown
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_due_date
            val tvDueDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_interest_fee
            val tvInterestFee = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_max_loan_amount_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_overdue_info
            val tvOverdueInfo = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_penalty_amount
            val tvPenaltyAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_principal
            val tvPrincipal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_processing_fee
            val tvProcessingFee = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_product
            val tvProduct = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_repaid_money
            val tvRepaidMoney = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_repayment_details_title
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // Reached only when every lookup succeeded. The inflated root must itself be a
            // ConstraintLayout, or this cast throws ClassCastException.
            return RepayBinding(
                view as ConstraintLayout,
                btnExtend, cardRepayBtn, countdownLl, etAmountEdit, hourTv,
                infoBannerText, ivRepaymentArrow, layoutRepaymentDetailsExpanded, minTv, offlineRepayBtn,
                onlineRepayBtn, penaltyLayout, repaidLl, scrollView, secTv,
                titleBar, tvContactTip, tvDeductionAmount, tvDueDate, tvInterestFee,
                tvOverdueInfo, tvPenaltyAmount, tvPrincipal, tvProcessingFee, tvProduct,
                tvRepaidMoney
            )
        }
        // For example, if tv_due_date is absent, id is still R.id.tv_due_date here and the message
        // ends with its full resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.a("", "") + resourceName)
    }

    /**
     * Called with each new state. The amount text is rewritten from maxLoanAmount every time, and
     * showOfflinePop later reads that text back as the amount.
     */
    override fun render(state: RepayViewModel.RepayState) {
        // 初始化输入框金额（不设置监听）
        binding.etAmountEdit.text = MoneyUtils.cloneString(state.maxLoanAmount)

        // 还款抵扣金额
        if (state.showDeductionBanner) {
            // The deduction amount and its countdown row are shown and hidden together.
            binding.tvDeductionAmount.visibility = View.VISIBLE
            binding.countdownLl.visibility = View.VISIBLE

            binding.tvDeductionAmount.text = state.deductionAmount
        } else {
            binding.tvDeductionAmount.visibility = View.GONE
            binding.countdownLl.visibility = View.GONE
        }

        if (state.isRepaymentDetailsExpanded) {
            // 已展开 → 显示向下箭头
            binding.layoutRepaymentDetailsExpanded.visibility = View.VISIBLE
            binding.ivRepaymentArrow.setImageResource(R.drawable.ic_arrow_down)
        } else {
            // 未展开 → 显示向右箭头
            binding.layoutRepaymentDetailsExpanded.visibility = View.GONE
            binding.ivRepaymentArrow.setImageResource(R.drawable.ic_right_deep_arrow)
        }


        // 还款明细
        binding.tvPrincipal.text = state.principal
        binding.tvInterestFee.text = state.interestFee
        binding.tvProcessingFee.text = state.processingFee
        binding.tvPenaltyAmount.text = state.penaltyAmount
        binding.tvRepaidMoney.text = state.repaidMoney
        // The repaid row appears only when isRepaid is set.
        binding.repaidLl.visibility = if(state.isRepaid) View.VISIBLE else View.GONE

        binding.tvDueDate.text = "${state.dueDate}"

        // Overdue: the penalty row and the overdue background show, and the label counts overdue
        // days.
        if (state.isOverdue) {
            binding.tvOverdueInfo.setBackgroundResource(R.drawable.bg_overdue_shape)
            binding.penaltyLayout.visibility = View.VISIBLE
            val overuDays = AppUtils.formatDays(this, state.overdueDays)
            val orderOverdueInfo = "Overdue $overuDays"
            binding.tvOverdueInfo.text = orderOverdueInfo
            // Extension is offered up to 15 overdue days. For example, 15 keeps btnExtend visible,
            // while 16 hides it.
            val enableExtend = state.overdueDays <= 15
            binding.btnExtend.visibility = if (enableExtend) View.VISIBLE else View.GONE
        } else {
            // Not overdue: the penalty row hides and the label counts the remaining days instead.
            binding.penaltyLayout.visibility = View.GONE
            binding.tvOverdueInfo.setBackgroundResource(R.drawable.bg_repay_shape)
            val remainingDays = AppUtils.formatDays(this, state.remainingDays)
            val orderOverdueInfo = "Repay In $remainingDays"
            binding.tvOverdueInfo.text = orderOverdueInfo
        }


    }

    /**
     * Does nothing for a null bean. The amount passed to the popup is whatever render last wrote
     * into etAmountEdit.
     */
    private fun showOfflinePop(offline: OfflineBean?) {
        offline?.let {
        val money = binding.etAmountEdit.text.toString()
        XPopup.Builder(this)
            .hasShadowBg(false)
            .dismissOnTouchOutside(false)
            .hasBlurBg(false)
            .isDestroyOnDismiss(true)
            .asCustom(
                RepayOfflinePop(this, money, it).apply {
                    // Called with the account that the popup offers for copying. It puts the
                    // account on the clipboard, with the app name as the clip label, and shows a
                    // toast. If the clipboard service is null, nothing is copied but the toast
                    // still shows.
                    callback = { account ->
                        EventTracker.track(this@RepayActivity, EVENT_COPY_ACCOUNT)
                        val clip = ClipData.newPlainText(this@RepayActivity.resources.getString(R.string.app_name), account)
                        val clipboard =
                            androidx.core.content.ContextCompat.getSystemService(this@RepayActivity, ClipboardManager::class.java)
                        clipboard?.setPrimaryClip(clip)
                        Toast.makeText(this@RepayActivity, StringDecoder.a("", ""), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            )
            .show()
        }
    }

    /**
     * Counts down to the next local midnight, refreshing the hour, minute and second fields once a
     * second.
     */
    private fun startCountDownToMidnight() {
        val now = Calendar.getInstance()
        val midnight = Calendar.getInstance().apply {
            // Adding a day before zeroing the time gives the start of tomorrow, so the span is
            // never negative. At exactly 00:00:00.000 the span is a full day.
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // For example, at 22:30:15.500 this gives 5,384,500 ms.
        val millisUntilMidnight = midnight.timeInMillis - now.timeInMillis

        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisUntilMidnight, 1000L) {
            override fun onTick(millisUntilFinished: Long) {

                // Continuing the example, a tick with 5,384,500 ms left gives 5384 s. That is
                // hours 1, minutes 1784 / 60 = 29 and seconds 44; integer division drops the
                // leftover milliseconds.
                val totalSeconds = millisUntilFinished / 1000
                val hours = totalSeconds / 3600
                val minutes = (totalSeconds % 3600) / 60
                val seconds = totalSeconds % 60

                binding.hourTv.text = String.format(Locale.US, StringDecoder.a("", ""), hours)
                binding.minTv.text = String.format(Locale.US, StringDecoder.a("", ""), minutes)
                binding.secTv.text = String.format(Locale.US, StringDecoder.a("", ""), seconds)
            }

            // At zero, all three fields get fixed texts instead of formatted numbers.
            override fun onFinish() {
                binding.hourTv.text = StringDecoder.a("", "")
                binding.minTv.text = StringDecoder.a("", "")
                binding.secTv.text = StringDecoder.a("", "")
            }
        }.start()
    }

    companion object {
        /**
         * A null id launches nothing. A blank id still launches, and initView then finishes the
         * screen.
         */
        fun start(context: Context, id: String?, name: String?) {
            if (id == null) return
            context.startActivity(
                Intent(context, RepayActivity::class.java)
                    .putExtra(EXTRA_PRODUCT_ID, id)
                    .putExtra(EXTRA_PRODUCT_NAME, name)
            )
        }

        /**
         * Intent extra keys, shared by start and initView.
         */
        private val EXTRA_PRODUCT_ID = StringDecoder.a("", "")
        private val EXTRA_PRODUCT_NAME = StringDecoder.a("", "")

        // The screen's handlers as the click dispatchers (RepayFunction, RepayStringFunction, RepaySupplier) call them
        // (each gives back Unit, as the dispatchers' invoke() does).

        @JvmStatic
        fun onDetailsToggleClick(activity: RepayActivity, view: View): Any {
            // Has the same effect as the arrow's handler in initView.
            activity.viewModel.toggleRepaymentDetails()
            return Unit
        }

        /**
         * Mirrors the online button in initView, but builds the popup through showNotice and
         * routes each popup action to its own static handler.
         */
        @JvmStatic
        fun showRepayNotice(activity: RepayActivity, view: View): Any {
            EventTracker.track(activity, EVENT_REPAY_NOTICE_CLICK)
            showNotice(activity, { onOnlineRepayConfirm(activity) }, { onOnlineRepayDismiss(activity) }, { onOnlineRepayClose(activity) })
            return Unit
        }

        /**
         * Card variant of showRepayNotice; confirming calls repay with type 2.
         */
        @JvmStatic
        fun onCardRepayClick(activity: RepayActivity, view: View): Any {
            EventTracker.track(activity, EVENT_CARD_REPAY_CLICK)
            showNotice(activity, { onCardRepayConfirm(activity) }, { onCardRepayNotNow(activity) }, { onCardRepayClose(activity) })
            return Unit
        }

        /**
         * One builder serves both notice popups: single-button style, tap-outside dismissal, and
         * destroyed on dismiss. The three lambdas decide what confirm, not-now and any dismissal
         * do.
         */
        private fun showNotice(activity: RepayActivity, confirm: () -> Unit, notNow: () -> Unit, close: () -> Unit) {
            XPopup.Builder(activity)
                .hasShadowBg(false)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(true)
                .hasBlurBg(false)
                .asCustom(
                    BottomNoticePop(activity, StringDecoder.a("", ""), activity.resources.getString(R.string.repay_notice), null).apply {
                        setSingle(true)
                        setPositiveText(StringDecoder.a("", ""))
                        setPositiveClick { confirm() }
                        setNegativeClick { notNow() }
                        setOnDismiss { close() }
                    }
                ).show()
        }

        /**
         * Follows the same steps as the offline popup's copy callback: record the event, copy with
         * the app name as label, then show the toast.
         */
        @JvmStatic
        fun copyAccountNumber(activity: RepayActivity, account: String?): Any {
            EventTracker.track(activity, EVENT_COPY_ACCOUNT)
            val clip = ClipData.newPlainText(activity.resources.getString(R.string.app_name), account)
            androidx.core.content.ContextCompat.getSystemService(activity, ClipboardManager::class.java)?.setPrimaryClip(clip)
            Toast.makeText(activity, StringDecoder.a("", ""), Toast.LENGTH_SHORT).show()
            return Unit
        }

        /**
         * The product id comes from the caller here, not from the intent.
         */
        @JvmStatic
        fun onExtendClick(activity: RepayActivity, productId: String, view: View): Any {
            activity.viewModel.toExtend(productId)
            return Unit
        }

        /**
         * Leads to the same NavigateToOfflineRepay path as the offline button.
         */
        @JvmStatic
        fun onOfflineRepayClick(activity: RepayActivity, productId: String, view: View): Any {
            EventTracker.track(activity, EVENT_OFFLINE_REPAY_CLICK)
            activity.viewModel.toOfflineRepay(productId)
            return Unit
        }

        /**
         * Does the same as the title bar's right-icon handler in initView.
         */
        @JvmStatic
        fun onFeedbackClick(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_FEEDBACK_CLICK)
            activity.viewModel.toFeedback()
            return Unit
        }

        /**
         * Type 1 matches the online path, so handleEffect opens the result as ONLINE_REPAY.
         */
        @JvmStatic
        fun onOnlineRepayConfirm(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_REPAY_CONFIRM)
            activity.viewModel.repay(type = 1)
            return Unit
        }

        /**
         * Type 2 is the value that handleEffect maps to Page.CARD_REPAY.
         */
        @JvmStatic
        fun onCardRepayConfirm(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_REPAY_CONFIRM)
            activity.viewModel.repay(type = 2)
            return Unit
        }

        /**
         * The four not-now and close handlers all record the same EVENT_NOT_NOW event and nothing
         * else.
         */
        @JvmStatic
        fun onOnlineRepayDismiss(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_NOT_NOW)
            return Unit
        }

        @JvmStatic
        fun onOnlineRepayClose(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_NOT_NOW)
            return Unit
        }

        @JvmStatic
        fun onCardRepayNotNow(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_NOT_NOW)
            return Unit
        }

        @JvmStatic
        fun onCardRepayClose(activity: RepayActivity): Any {
            EventTracker.track(activity, EVENT_NOT_NOW)
            return Unit
        }

        /**
         * Runs the inset setup held in setTopPadding, if any; that setup registers the root's
         * window-insets listener.
         */
        @JvmStatic
        fun applyTopPadding(activity: RepayActivity): Any {
            activity.setTopPadding?.invoke()
            return Unit
        }

        // The keyboard callback and the root's insets listener as ActivityCallbackRouter and WindowInsetsRouter call them

        /** Clears the focus when the reported keyboard height drops to 0. */
        @JvmStatic
        fun onSoftKeyboardChanged(activity: RepayActivity, height: Int) {
            if (height == 0) {
                activity.currentFocus?.clearFocus()
            }
        }

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun applyKeyboardAwareInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)
    }

}
