/*
 * Shows a loan product's amount options for confirmation. The product in the launching intent goes
 * to the view model, and each rendered state fills the title and the list of amounts. Each row has
 * a get-money button, whose enabled state follows the agreement box, and a repayment link that
 * opens the trial screen. The loan agreement opens in a web page, either directly or through a
 * bottom list when the approved and applied amounts differ. The companion's static handlers take
 * the activity as an argument, so they depend on initView having set the adapter first.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.constants.Constants
import binding.ActivityQuotaConfirmBinding
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ApplyDetailBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.QuotaConfirmViewModel
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import tracking.ScrollTrackerFactory
import app.util.StringDecoder
import tracking.EventTracker
import adapter.BaseListAdapter
import viewholder.BaseViewHolder

/**
 * Binds views through inflateBinding, draws each QuotaConfirmState in render and acts on one-off
 * UiEffect values in handleEffect.
 */
class QuotaConfirmActivity : BaseActivity<ActivityQuotaConfirmBinding, QuotaConfirmViewModel.QuotaConfirmState, UiEffect, QuotaConfirmViewModel>() {

    override val currentPage: Page
        get() = Page.AMOUNT_CONFIRM

    /**
     * Created in initView for the scroll view and fed touch events from the list. onDestroy resets
     * and drops it, so it is null before setup and after teardown.
     */
    private var scrollTracker : SlideTracker? = null
    /**
     * Set in initView. Companion handlers reach it through the activity, so they must not run
     * before initView, or the lateinit access throws.
     */
    private lateinit var adapter: ConfirmAdapter
    /**
     * Process flag taken from the user session, left empty when there is none, and forwarded to
     * the repayment trial screen.
     */
    var mProcessFlag : String = ""
    companion object {
        /**
         * Puts the product under a decoded extra key. initView reads the same key back, so the two
         * keys must stay equal.
         */
        fun start(context: Context, bean: ProductInfoBean) {
            val intent = Intent(context, QuotaConfirmActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""),  bean)
            context.startActivity(intent)
        }

        // The handlers that the dispatchers (QuotaConfirmSupplier, ProductQuotaItemClickListener) call

        @JvmStatic
        fun onRightIconClick(activity: QuotaConfirmActivity): Any {
            // Logs the help tap, then asks the view model for feedback. The NavigateToFeedback
            // effect that follows opens the feedback list in handleEffect.
            EventTracker.track(activity, Constants.QUOTA_CONFIRM_HELP_CLICK)
            activity.viewModel.toFeedback()
            return Unit
        }

        @JvmStatic
        fun applyRootInsets(activity: QuotaConfirmActivity): Any {
            // The safe call skips setup when setTopPadding has been set to null.
            activity.setTopPadding?.invoke()
            return Unit
        }

        /** "Get money" on an amount: that amount is confirmed. */
        @JvmStatic
        fun onConfirmItemClick(activity: QuotaConfirmActivity, adapter: ConfirmAdapter,
                               source: com.chad.library.adapter4.BaseQuickAdapter<*, *>, view: View, position: Int) {
            EventTracker.track(activity, Constants.QUOTA_CONFIRM_GET_MONEY_CLICK)
            // If there is no item at that position, an empty amount is sent rather than skipping
            // the call.
            activity.viewModel.clickAmountIncrease(adapter.getItem(position)?.amount ?: "")
        }

        // The agreement box, link and pick and the insets listeners as the dispatchers
        // (CompoundCheckListener, MultiActivityFunction, ItemClickRouter, WindowInsetsRouter) call them

        /** Ticking the agreement lets the amounts be taken. */
        @JvmStatic
        fun onAgreementCheckedChanged(activity: QuotaConfirmActivity, button: android.widget.CompoundButton, isChecked: Boolean) {
            EventTracker.track(activity, if (isChecked) Constants.QUOTA_CONFIRM_AGREEMENT_CHECK else Constants.QUOTA_CONFIRM_AGREEMENT_UNCHECK)
            // Rebinds every row so that each get-money button's enabled flag matches the box.
            activity.adapter.setClickAble(isChecked)
        }

        @JvmStatic
        fun onAgreementLinkClick(activity: QuotaConfirmActivity, view: View): Any {
            activity.showAgreementDialog()
            return Unit
        }

        /** An agreement picked from the list pop ("product(amount)"): that amount's loan agreement opens. */
        @JvmStatic
        fun onAgreementDialogResult(activity: QuotaConfirmActivity, loanAgreementText: String, index: Int, text: String?) {
            // The selected text is logged before any parsing, so the tap is tracked even when
            // parsing returns early.
            EventTracker.trackClick(activity, Constants.QUOTA_CONFIRM_AGREEMENT_SELECT, text)
            // Splits the picked entry on a decoded separator. The first part is the product name
            // and the second carries the amount.
            val array = text!!.split(StringDecoder.decode("", ""))
            if (text.length < 2) {
                return
            }
            val pro = array[0]
            // A decoded piece is stripped from the second part, so only the amount is passed on.
            val amount = array[1].replace(StringDecoder.decode("", ""), "")
            // The raw agreement text from the state is passed unchanged, and toAgreementUrl
            // appends the amount to it.
            activity.toAgreementUrl(loanAgreementText, amount, pro)
        }

        /** The root takes the side and bottom system bars. */
        @JvmStatic
        fun applySideInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAndBottom(view, insets)

        /** The title bar takes the top system bar. */
        @JvmStatic
        fun applyTopInset(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padTop(view, insets)
    }

    // Root takes the side and bottom system bar insets, the title bar takes the top one
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
        ViewCompat.setOnApplyWindowInsetsListener(binding.topTitle, ::padTop)
    }

    override fun initView() {
        super.initView()
        // Paired with the exit call in onDestroy.
        EventTracker.enter(this, Constants.QUOTA_CONFIRM_PAGE, null)  // 金额确认 进入
        // If the key holds no product, or a value of the wrong type, the activity finishes and
        // returns before any listener or view model setup.
        val bean = intent.getSerializableExtra(StringDecoder.decode("", "")) as? ProductInfoBean ?: return finish()

        binding.topTitle.onRightIconClickListener = { onRightIconClick(this) }  // 即刻协助 埋点

        // The adapter is built with its click listeners before it is attached and before initData,
        // so rows rendered later already respond to taps.
        adapter = ConfirmAdapter().apply {
            addOnItemChildClickListener(R.id.btn_get_money) { source, view, pos ->
                onConfirmItemClick(this@QuotaConfirmActivity, this, source, view, pos)
            }

            addOnItemChildClickListener(R.id.repayment_tv) { _, _, pos ->
                EventTracker.track(this@QuotaConfirmActivity, Constants.QUOTA_CONFIRM_REPAYMENT_TRIAL_CLICK)// 还款试算埋点
                val item = getItem(pos)
                // Opens the trial for this row's item, with the launching bean's product name
                // (empty if null) and the current process flag.
                RepaymentTrialActivity.start(this@QuotaConfirmActivity, item, bean.productName ?: "", mProcessFlag)

            }
        }
        binding.rvQuotaDetail.adapter = adapter

        // 申请 勾选/取消勾选 协议
        binding.cbAgreement.setOnCheckedChangeListener { button, isChecked -> onAgreementCheckedChanged(this, button, isChecked) }
        binding.tvQuota.text = StringDecoder.decode("", "")

        // Runs only when the session holds a process bean. Otherwise mProcessFlag stays empty and
        // the detail text is not set here.
        UserSession.getProcessBean()?.run {
            mProcessFlag = this.processFlag?:""
            // A non-blank process flag selects the first decoded text, and a blank or null flag
            // selects the second.
            binding.tvQuotaDetail.text = if (!this.processFlag.isNullOrBlank()) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        }

        // The agreement text gets a block that opens showAgreementDialog, the same path
        // onAgreementLinkClick takes.
        binding.loanAgreement.apply {
            com.bumptech.glide.CommonUtils.t(this) {
                showAgreementDialog()
            }
        }

        binding.quotaScroll.apply {
            // The tracker is tied to quotaScroll and the current page.
            scrollTracker = ScrollTrackerFactory.create(binding.quotaScroll, currentPage)
        }
        binding.rvQuotaDetail.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // Passes each touch with the scroll view's current offset, so drags that start on
                // the list are still tracked.
                scrollTracker?.onTouch(e,binding.quotaScroll.scrollY)
                // Returning false never claims the gesture, so the list and its buttons still
                // receive the touch.
                return false
            }

        })
        // Loading starts last, once the adapter and listeners exist.
        viewModel.initData(bean)
    }

    /**
     * 在Activity最终销毁前重置状态
     */
    override fun onDestroy() {
        // Reset and dropped before the exit event and super.onDestroy, so the activity keeps no
        // tracker after teardown.
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.exit(this, Constants.QUOTA_CONFIRM_PAGE, null)  // 金额确认 退出
        super.onDestroy()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityQuotaConfirmBinding {
        // Inflated with no parent. The root must be a ConstraintLayout, as the cast in the return
        // requires.
        val view = inflater.inflate(R.layout.activity_quota_confirm, null, false)
        // missingId always names the view about to be looked up, so when a lookup fails it holds
        // that view's id.
        var missingId = R.id.cb_agreement
        val cbAgreement = ViewBindings.findChildViewById<AppCompatCheckBox>(view, R.id.cb_agreement)
        if (cbAgreement != null) {
            missingId = R.id.hint_tv
            // hint_tv is only checked for presence. It is not passed to the binding.
            if (ViewBindings.findChildViewById<TextView>(view, R.id.hint_tv) != null) {
                missingId = R.id.loan_agreement
                val loanAgreement = ViewBindings.findChildViewById<TextView>(view, R.id.loan_agreement)
                if (loanAgreement != null) {
                    missingId = R.id.quota_scroll
                    val quotaScroll = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.quota_scroll)
                    if (quotaScroll != null) {
                        missingId = R.id.rv_quota_detail
                        val rvQuotaDetail = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_quota_detail)
                        if (rvQuotaDetail != null) {
                            missingId = R.id.top_title
                            val topTitle = ViewBindings.findChildViewById<TitleBar>(view, R.id.top_title)
                            if (topTitle != null) {
                                missingId = R.id.tv_quota
                                val tvQuota = ViewBindings.findChildViewById<TextView>(view, R.id.tv_quota)
                                if (tvQuota != null) {
                                    missingId = R.id.tv_quota_detail
                                    val tvQuotaDetail = ViewBindings.findChildViewById<TextView>(view, R.id.tv_quota_detail)
                                    if (tvQuotaDetail != null) {
                                        return ActivityQuotaConfirmBinding(
                                            view as ConstraintLayout, cbAgreement, loanAgreement, quotaScroll,
                                            rvQuotaDetail, topTitle, tvQuota, tvQuotaDetail
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name, so the exception names the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun render(state: QuotaConfirmViewModel.QuotaConfirmState) {
        // A missing product shows an empty title.
        binding.topTitle.title = state.productInfo?.productName ?: ""
        // A null detail leaves the current list as it is rather than clearing it.
        state.detail?.let { adapter.submitList(it) }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is QuotaConfirmViewModel.QuotaConfirmEffect.ConfirmSuccess -> {
                // A confirmed amount closes this screen.
                finish()
            }
            is QuotaConfirmViewModel.QuotaConfirmEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(this)
            }
            else -> {
            }
        }
    }

    private fun showAgreementDialog() {
        val items = mutableListOf<String>()
        // Each field reads the current state snapshot, so the dialog uses whatever product the
        // last state held.
        val approvedAmount = viewModel.container.stateFlow.value.productInfo?.approvedAmount
        val applyAmount = viewModel.container.stateFlow.value.productInfo?.applyAmount
        val productName = viewModel.container.stateFlow.value.productInfo?.productName.orEmpty()
        val loanAgreementText = viewModel.container.stateFlow.value.productInfo?.loanAgreement.orEmpty()
        // Both amounts must be non-blank and different for a choice to be offered. With apply
        // 50000 and approved 30000 for product X, the list holds X(50000) then X(30000).
        if (!approvedAmount.isNullOrBlank() && !applyAmount.isNullOrBlank() && approvedAmount != applyAmount) {
            items.add("$productName($applyAmount)")
            items.add("$productName($approvedAmount)")
            BottomListDataPop(
                this,
                StringDecoder.decode("", ""),
                items
            ).apply {
                popupInfo = PopupInfo().apply {
                    c = null
                    e = false
                    b = false
                    a = false
                    d = false
                }
                // The selection goes through the companion handler, which parses the product and
                // amount back out of the picked text.
                setItemSelectListener { index, text ->
                    onAgreementDialogResult(this@QuotaConfirmActivity, loanAgreementText, index, text)
                }
                show()
            }
        } else {
            // Otherwise the approved amount wins when it is non-blank, and the applied one is used
            // when it is not. Approved 30000 opens with 30000. Approved blank with apply 50000
            // opens with 50000. Both blank gives an empty amount.
            toAgreementUrl(
                loanAgreementText,
                approvedAmount.takeIf { it.isNullOrBlank().not() } ?: applyAmount.orEmpty(),
                productName
            )
        }
    }

    private fun toAgreementUrl(agreement: String, amount: String, productName: String){
        var url = agreement
        // Chooses between two decoded joiners by whether the agreement already starts with a
        // decoded prefix. The amount is appended after the joiner.
        url += if (agreement.startsWith(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        url += "" + amount
        // Passes the product name and the LOAN_AGREEMENT page along with the built URL.
        WebkitActivity.start(this, url, productName, page = Page.LOAN_AGREEMENT)
    }


    /**
     * Rows of ApplyDetailBean. Its only state beyond the list is clickAble, which drives each
     * row's get-money button.
     */
    class ConfirmAdapter : BaseListAdapter<ApplyDetailBean> {

        constructor():super()

        /**
         * Starts true, so the buttons are enabled until the agreement box first changes.
         */
        private var clickAble = true

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_quota_confirm)
        }

        fun setClickAble(clickAble: Boolean) {
            this.clickAble = clickAble
            // A full refresh is used because the flag affects every visible row, not just one
            // item.
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, bean: ApplyDetailBean?) {
            // A non-empty emi shows as, for example, 6 periods. An empty or null emi uses a
            // decoded fallback.
            val loadDate = if (!bean?.emi.isNullOrEmpty()) "${bean?.emi} periods" else StringDecoder.decode("", "")
            holder.setText(R.id.amount_tv, bean?.amount)
            holder.setText(R.id.loan_period_tv, loadDate)
            holder.setText(R.id.interest_tv, bean?.interestRate)
            // Both money fields go through MoneyUtils.cloneString, with an empty string standing
            // in for null.
            holder.setText(R.id.repayment_tv, MoneyUtils.cloneString(bean?.repayAmount.orEmpty()))
            // The original repay amount is hidden when it is null or empty, and shown otherwise.
            holder.setGone(R.id.original_tv, bean?.repayAmountOri.isNullOrEmpty())
            holder.setText(R.id.original_tv, MoneyUtils.cloneString(bean?.repayAmountOri.orEmpty()))

            val enabled = clickAble
            holder.getView<View>(R.id.btn_get_money).isSelected
            // A disabled button does not fire its click, so clickAmountIncrease is reached only
            // while clickAble is true.
            holder.getView<View>(R.id.btn_get_money).isEnabled = enabled
            holder.getView<TextView>(R.id.original_tv).apply {
                // Strike-through is OR'd in on every bind. Setting it again on a recycled view has
                // no extra effect.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
            }
        }
    }

}
