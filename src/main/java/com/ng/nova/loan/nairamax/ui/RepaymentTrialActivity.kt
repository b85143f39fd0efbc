/*
 * Shows a loan repayment estimate: the total, the fees, the received amount and the per-period
 * schedule of one loan application. A caller launches it through start with the application bean
 * and two key strings, which initView reads back from the intent and passes to the view model's
 * initData. The render override takes each RepaymentTrialState and writes it into the views that
 * inflateBinding looks up, handing the period list to PeriodAdapter. Entering and leaving the page
 * are reported to EventTracker, and touches on the period list are fed to a scroll tracker.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.viewmodel.RepaymentTrialViewModel
import com.ng.nova.loan.nairamax.viewmodel.RepaymentTrialViewModel.RepaymentTrialState
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import com.chad.library.adapter4.BaseQuickAdapter
import binding.RepaymentTrialBinding
import tracking.EventTracker
import format.format
import format.formatDate
import app.constants.Constants
import app.util.StringDecoder
import tracking.ScrollTrackerFactory
import viewholder.BaseViewHolder

/**
 * The type arguments tie this screen to its generated binding, its state type, the shared UiEffect
 * type and its view model.
 */
class RepaymentTrialActivity : BaseActivity<RepaymentTrialBinding, RepaymentTrialState, UiEffect, RepaymentTrialViewModel>() {

    /**
     * Created in initView only after the intent has a valid bean, and released and set to null in
     * onDestroy, so each use goes through a null-safe call.
     */
    private var scrollTracker: SlideTracker? = null

    // Pads the root for the side and bottom system bars and the title bar for the top one
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
        ViewCompat.setOnApplyWindowInsetsListener(binding.titleBar, ::padTop)
    }

    companion object {
        @JvmField
        val EMI_AMOUNT_2 = StringDecoder.decode("", "")
        @JvmField
        val EMI_AMOUNT_3 = StringDecoder.decode("", "")
        @JvmField
        val TOTAL_AMOUNT = StringDecoder.decode("", "")

        /**
         * A null bean returns without starting anything, so the screen is never opened without
         * data; the bean and both keys travel as intent extras under decoded names that initView
         * reads back.
         */
        fun start(context: Context, applyBean: ApplyDetailBean?, aesKey: String, hmacKey: String) {
            if (applyBean == null) return
            val intent = Intent(context, RepaymentTrialActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), applyBean)
            intent.putExtra(StringDecoder.decode("", ""), aesKey)
            intent.putExtra(StringDecoder.decode("", ""), hmacKey)
            context.startActivity(intent)
        }

        // The padding step, its insets listeners and the back callback as the dispatchers
        // (TopPaddingSupplier, WindowInsetsRouter, MultiActivityFunction) call them

        @JvmStatic
        fun applyTopPadding(activity: RepaymentTrialActivity): Any {
            // The step runs only if setTopPadding is non-null; the Unit result is returned as Any
            // to fit the caller's signature.
            activity.setTopPadding?.invoke()
            return Unit
        }

        /** Back leaves the screen. */
        @JvmStatic
        fun handleBackPressed(activity: RepaymentTrialActivity, callback: androidx.activity.OnBackPressedCallback): Any {
            // The callback is left enabled and the activity is finished, so back always closes
            // this screen rather than passing on to another handler.
            callback.isEnabled = true
            activity.finish()
            return Unit
        }

        /** The root takes the side and bottom system bars. */
        @JvmStatic
        fun onApplySideInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAndBottom(view, insets)

        /** The title bar takes the top system bar. */
        @JvmStatic
        fun onApplyTopInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padTop(view, insets)
    }

    override fun initView() {
        super.initView()
        EventTracker.enterPage(this, Constants.REPAYMENT_TRIAL_PAGE, null)
        // Back presses go through the companion's handleBackPressed, which finishes the activity.
        onBackPressedDispatcher.addCallback(this) { handleBackPressed(this@RepaymentTrialActivity, this) }
        // A missing or wrongly typed extra gives null through the safe cast, while missing keys
        // fall back to empty strings rather than null.
        val applyBean = intent.getSerializableExtra(StringDecoder.decode("", "")) as? ApplyDetailBean
        val aesKey = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val hmacKey = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        // Without a bean the screen closes before the tracker, the touch listener, the view model
        // and the adapter are set up.
        if (applyBean == null) {
            finish()
            return
        }
        
        // The tracker is bound to the scroll view and to currentPage, which differs from the page
        // constant sent to EventTracker.
        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
        
        binding.rvPeriods.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Returning false means the list never takes over the gesture; the tracker only sees
            // each touch together with the scroll view's offset at that moment.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                scrollTracker?.onTouch(e, binding.scrollView.scrollY)
                return false
            }
        })
        
        // render calls submitList on periodAdapter, which is lateinit and is assigned only by
        // setupPeriodsList on the next line.
        viewModel.initData(applyBean, aesKey, hmacKey)
        setupPeriodsList()
    }

    override val currentPage: Page
        get() = Page.ESTIMATE_DETAIL

    /**
     * Effects from the view model are received here and take no action on this screen.
     */
    override fun handleEffect(effect: UiEffect) {
    }

    private lateinit var periodAdapter: PeriodAdapter

    private fun setupPeriodsList() {
        periodAdapter = PeriodAdapter()
        binding.rvPeriods.setAdapter(periodAdapter)
    }

    /**
     * The tracker is reset and dropped, and the page exit is reported, before the base class tears
     * down.
     */
    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.exitPage(this, Constants.REPAYMENT_TRIAL_PAGE, null)
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): RepaymentTrialBinding {
        // Inflated with no parent and not attached; the root is later cast to ConstraintLayout for
        // the binding.
        val view = inflater.inflate(R.layout.activity_repayment_trial, null, false)
        // id always holds the view being looked up, so after an early exit from run it names the
        // first view that was not found.
        var id = R.id.custom_desc_1
        // Leaves the block at the first missing view, whose id is then reported
        run {
            val customDesc1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.custom_desc_2
            val customDesc2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.custom_layout_1
            val customLayout1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.custom_layout_2
            val customLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.custom_val_1
            val customVal1 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.custom_val_2
            val customVal2 = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.detail_layout
            // Some views are looked up only to prove they exist and are not passed to the binding.
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.header_section
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.line_view
            ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.period_title_tv
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.rv_periods
            val rvPeriods = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: return@run
            id = R.id.tv_interest_fee
            val tvInterestFee = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_loan_amount
            val tvLoanAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_loan_periods_value
            val tvLoanPeriodsValue = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_processing_fee
            val tvProcessingFee = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_processing_fee_original
            val tvProcessingFeeOriginal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_received_amount
            val tvReceivedAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_repayment_label
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_total_repayment_amount
            val tvTotalRepaymentAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // Reached only when every lookup succeeded, so the code after the block runs only on a
            // missing view.
            return RepaymentTrialBinding(
                view as ConstraintLayout,
                customDesc1, customDesc2, customLayout1, customLayout2, customVal1,
                customVal2, rvPeriods, scrollView, titleBar, tvInterestFee, tvLoanAmount,
                tvLoanPeriodsValue, tvProcessingFee, tvProcessingFeeOriginal, tvReceivedAmount, tvTotalRepaymentAmount
            )
        }
        // The lookup that failed is reported by its resource name appended to a decoded message,
        // for example the name of rv_periods when the list is absent.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun render(state: RepaymentTrialState) {
        // A blank product name, including one made only of spaces, falls back to the app name for
        // the title.
        var productName = state.productName
        if (productName.isBlank()) {
            productName = resources.getString(R.string.app_name)
        }
        binding.titleBar.title = productName
        binding.tvTotalRepaymentAmount.setText(MoneyUtils.cloneString(state.totalRepaymentAmount.format()))
        // The decoded suffix is added only when there is more than one period: 1 gives "1 Period",
        // while 3 gives "3 Period" plus the suffix.
        binding.tvLoanPeriodsValue.setText("${state.loanPeriods} Period${if (state.loanPeriods > 1) StringDecoder.decode("", "") else ""}")
        binding.tvLoanAmount.setText(MoneyUtils.cloneString(state.loanAmount.format()))
        binding.tvInterestFee.setText(MoneyUtils.cloneString(state.interestFee.format()))
        val originalFeeVal = state.processingFeeOriginal
        val currentFeeVal = state.processingFee
        // The struck-through original fee shows only when it is non-empty and parses to more than
        // a decoded reference amount; otherwise it is hidden with GONE and takes no space.
        if (originalFeeVal.isNotEmpty() && MoneyUtils.parseAmount(originalFeeVal) > MoneyUtils.parseAmount(StringDecoder.decode("", ""))) {
            binding.tvProcessingFeeOriginal.visibility = View.VISIBLE
            binding.tvProcessingFeeOriginal.setText(MoneyUtils.cloneString(originalFeeVal.format()))
            // OR adds the strike-through flag while keeping the paint flags already set.
            binding.tvProcessingFeeOriginal.paintFlags = binding.tvProcessingFeeOriginal.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.tvProcessingFeeOriginal.visibility = View.GONE
        }
        binding.tvProcessingFee.setText(MoneyUtils.cloneString(currentFeeVal.format()))
        binding.tvReceivedAmount.setText(MoneyUtils.cloneString(state.receivedAmount.format()))
        periodAdapter.submitList(state.periods)
        // A custom row is shown only when both its description and its value are non-blank; render
        // never sets these rows back to hidden, so a row shown once stays visible for later
        // states.
        if (state.customDesc1.isNotBlank() && state.customValue1.isNotBlank()) {
            binding.customDesc1.setText(state.customDesc1)
            binding.customVal1.setText(state.customValue1)
            binding.customLayout1.visibility = View.VISIBLE
        }
        if (state.customDesc2.isNotBlank() && state.customValue2.isNotBlank()) {
            binding.customDesc2.setText(state.customDesc2)
            binding.customVal2.setText(state.customValue2)
            binding.customLayout2.visibility = View.VISIBLE
        }
    }

    /**
     * Binds each PeriodInfo to one row of item_period.
     */
    class PeriodAdapter : BaseQuickAdapter<RepaymentTrialState.PeriodInfo, BaseViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_period)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, index: Int, period: RepaymentTrialState.PeriodInfo?) {
            // Null items are skipped and leave the row's old text in place.
            if (period == null) return
            // Numbering starts at 1 and comes from the holder's layout position rather than the
            // index argument, so the first row reads "Period 1".
            holder.setText(R.id.tv_period_title, "Period " + (holder.layoutPosition + 1))
            holder.setText(R.id.tv_period_repayment_amount, MoneyUtils.cloneString(period.repaymentAmount.format()))
            holder.setText(R.id.tv_period_repayment_time, period.repaymentTime.formatDate())
        }
    }
}
