/*
 * Shows a loan extension's details and lets the user start an online or card repayment for it.
 * start serializes an ExtendInfoBean to JSON in the intent. initView parses it back, hands it to
 * ExtendViewModel and wires three tappable views. render copies state fields into the layout and
 * feeds the unused amounts to DeferredPaymentAdapter. A repay tap shows a BottomNoticePop whose
 * confirm calls viewModel.repay with 1 for online or 2 for card, and handleEffect answers
 * RepayRequestSuccess by opening WebkitActivity with the returned URL. The companion functions
 * repeat these handlers in a static form that takes the activity as a parameter.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.google.gson.reflect.TypeToken
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ExtendInfoBean
import com.ng.nova.loan.nairamax.bean.ExtendUnused
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.viewmodel.ExtendViewModel
import com.ng.nova.loan.nairamax.widget.BottomNoticePop
import com.ng.nova.loan.nairamax.widget.ExtendDetailPop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import binding.DetailLayoutBinding
import tracking.ScrollTrackerFactory
import app.util.StringDecoder
import tracking.EventTracker
import format.AmountFormatter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class ExtendActivity : BaseActivity<DetailLayoutBinding, ExtendViewModel.ExtendState, UiEffect, ExtendViewModel>() {

    companion object {
        /**
         * Intent extra keys shared by start and initView; both sides must read the same constants
         * or initView finds no JSON and finishes at once.
         */
        private val EXTRA_EXTEND_INFO = StringDecoder.decode("", "")
        private val EXTRA_PRODUCT_NAME = StringDecoder.decode("", "")

        /**
         * The bean travels as a Gson JSON string rather than a Parcelable, so any field Gson
         * cannot round-trip is lost before initView rebuilds it with a TypeToken.
         */
        fun start(context: Context, extendInfo: ExtendInfoBean, productName: String) {
            val intent = Intent(
                context,
                ExtendActivity::class.java
            )
            intent.putExtra(EXTRA_EXTEND_INFO, GsonUtils.toJson(extendInfo))
            intent.putExtra(EXTRA_PRODUCT_NAME, productName)
            context.startActivity(intent)
        }

        // The screen's handlers as the dispatchers ExtendActivityClickFunction and ExtendActivitySupplier call them

        @JvmStatic
        fun onDeferredRepayClick(activity: ExtendActivity, view: View): Any {
            // Only asks the view model; the popup itself is built in handleEffect when a
            // ShowDetailPop effect arrives.
            activity.viewModel.showDetailPop()
            return Unit
        }

        @JvmStatic
        fun onBackClick(activity: ExtendActivity, view: View): Any {
            activity.finish()
            return Unit
        }

        /**
         * Confirm leads to the online path: the first notice, whose positive button calls
         * repay(1).
         */
        @JvmStatic
        fun onConfirmClick(activity: ExtendActivity, view: View): Any = createFirstNoticeDialog(activity)

        /** The notice before paying online: its confirm pays through createConfirmDialog. */
        @JvmStatic
        fun createFirstNoticeDialog(activity: ExtendActivity): Any =
            showNotice(activity, Constants.CLICK_ONLINE_REPAY, { createConfirmDialog(activity) }, { trackFirstNoticeDismiss(activity) })

        /** The notice before paying by card: its confirm pays through createResultDialog. */
        @JvmStatic
        fun createSecondNoticeDialog(activity: ExtendActivity): Any =
            showNotice(activity, Constants.CLICK_CARD_REPAY, { createResultDialog(activity) }, { trackSecondNoticeDismiss(activity) })

        /**
         * Shared builder for both notices. The click event is tracked before the popup exists, so
         * it is logged even if showing fails. cancel is wired to both the negative button and the
         * dismiss callback, so a cancel tap that also dismisses can run it twice.
         */
        private fun showNotice(activity: ExtendActivity, click: String, confirm: () -> Any, cancel: () -> Any): BottomNoticePop {
            EventTracker.track(activity, click)
            val pop = BottomNoticePop(activity, StringDecoder.decode("", ""), activity.resources.getString(R.string.repay_notice), null)
            pop.setSingle(true)
            pop.setPositiveText(StringDecoder.decode("", ""))
            pop.setPositiveClick { confirm() }
            pop.setNegativeClick { cancel() }
            pop.setOnDismiss { cancel() }
            pop.popupInfo = PopupInfo().apply {
                c = null
                a = false
                b = true
                e = true
                d = false
            }
            pop.show()
            return pop
        }

        @JvmStatic
        fun createConfirmDialog(activity: ExtendActivity): Any {
            EventTracker.track(activity, Constants.REPAY_NOTICE_CONFIRM)
            // Type 1 is the online path; handleEffect maps any type other than 2 to
            // Page.ONLINE_REPAY.
            activity.viewModel.repay(1)
            return Unit
        }

        @JvmStatic
        fun createResultDialog(activity: ExtendActivity): Any {
            EventTracker.track(activity, Constants.REPAY_NOTICE_CONFIRM)
            // Type 2 is the card path; handleEffect maps it to Page.CARD_REPAY.
            activity.viewModel.repay(2)
            return Unit
        }

        @JvmStatic
        fun trackFirstNoticeDismiss(activity: ExtendActivity): Any {
            EventTracker.track(activity, Constants.REPAY_NOTICE_CANCEL)
            return Unit
        }

        @JvmStatic
        fun trackSecondNoticeDismiss(activity: ExtendActivity): Any {
            EventTracker.track(activity, Constants.REPAY_NOTICE_CANCEL)
            return Unit
        }

        @JvmStatic
        fun applyTopPadding(activity: ExtendActivity): Any {
            // Safe call, so nothing happens once setTopPadding has been set to null.
            activity.setTopPadding?.invoke()
            return Unit
        }

        /** The list of the extension's unused amounts (IndexedValueSupplier kind 6). */
        @JvmStatic
        fun createDeferredPaymentAdapter(): DeferredPaymentAdapter = DeferredPaymentAdapter()
    }

    /**
     * Created at the end of initView and released and cleared in onDestroy; it stays null if
     * initView finishes early.
     */
    private var scrollTracker: SlideTracker? = null
    /**
     * Lazy, so the same adapter instance serves every render call and keeps its list between them.
     */
    private val deferredPaymentAdapter by lazy { DeferredPaymentAdapter() }
    /**
     * Also passed to ScrollTrackerFactory, so scroll events are reported under the
     * extension-detail page.
     */
    override val currentPage get() = Page.EXTENSION_DETAIL

    /**
     * Filled from the intent and used as the web page title; when blank, handleEffect falls back
     * to the app name.
     */
    var productName = ""

    /**
     * Registering the listener on binding.root means it can only run after the binding exists.
     */
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    override fun initView() {
        super.initView()
        // Begins the page event before any early finish, so the end call in onDestroy always has a
        // matching begin.
        EventTracker.begin(this@ExtendActivity, Constants.EXTEND_PAGE, null)
        val json = intent.getStringExtra(EXTRA_EXTEND_INFO)
        // A missing or blank extra ends the screen before the view model is touched.
        if (json.isNullOrBlank()) {
            finish()
            return
        }
        var extendInfo: ExtendInfoBean? = null
        if (!json.isBlank()) {
            // Gson failures are caught and printed only; extendInfo then stays null and the next
            // check finishes the activity.
            try {
                val type = object : TypeToken<ExtendInfoBean>() {}.type
                extendInfo = GsonUtils.getGson().fromJson<ExtendInfoBean>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (extendInfo == null) {
            finish()
            return
        }

        productName = intent.getStringExtra(EXTRA_PRODUCT_NAME) ?: ""
        // The view model gets the info before any view is bound, so render can draw from its
        // state.
        viewModel.initExtendInfo(extendInfo)

        binding.titleBar.setTitle(getString(R.string.deferred_repayment))
        binding.titleBar.applyStatusBarInset()
        // 延期相关
        binding.firstText.text =

            getString(
                R.string.extend_notice,
                AmountFormatter.formatDate(extendInfo.deferDeadline)
            )

        // 延期 recyclerView
        binding.listView.adapter = deferredPaymentAdapter
        // Same flow as createFirstNoticeDialog: online notice, confirm sends repay(1), and cancel
        // or dismiss logs REPAY_NOTICE_CANCEL.
        CommonUtils.t(binding.noticeText) {
            EventTracker.track(this@ExtendActivity, Constants.CLICK_ONLINE_REPAY)

            val popupInfo = PopupInfo().apply {
                c = null
                a = false
                b = true
                e = true
                d = false
            }
            val bottomPopupView = BottomNoticePop(
                context = this@ExtendActivity,
                title = StringDecoder.decode("", ""),
                content = resources.getString(R.string.repay_notice),
                popTrackedPage = null
            )
            bottomPopupView.setSingle(true)
            bottomPopupView.setPositiveText(StringDecoder.decode("", ""))
            bottomPopupView.setPositiveClick {
                EventTracker.track(this@ExtendActivity, Constants.REPAY_NOTICE_CONFIRM)
                viewModel.repay(1)
            }
            bottomPopupView.setNegativeClick {
                EventTracker.track(
                    this@ExtendActivity,
                    Constants.REPAY_NOTICE_CANCEL
                )
            }
            bottomPopupView.setOnDismiss {
                EventTracker.track(
                    this@ExtendActivity,
                    Constants.REPAY_NOTICE_CANCEL
                )
            }
            bottomPopupView.popupInfo = popupInfo
            bottomPopupView.show()
        }
        // Card counterpart of the block above: CLICK_CARD_REPAY is tracked and confirm sends
        // repay(2).
        CommonUtils.t(binding.titleText) {
            EventTracker.track(this@ExtendActivity, Constants.CLICK_CARD_REPAY)

            val popupInfo = PopupInfo().apply {
                c = null
                a = false
                b = true
                e = true
                d = false
            }
            val bottomPopupView = BottomNoticePop(
                context = this@ExtendActivity,
                title = StringDecoder.decode("", ""),
                content = resources.getString(R.string.repay_notice),
                popTrackedPage = null
            )
            bottomPopupView.setSingle(true)
            bottomPopupView.setPositiveText(StringDecoder.decode("", ""))
            bottomPopupView.setPositiveClick {
                EventTracker.track(this@ExtendActivity, Constants.REPAY_NOTICE_CONFIRM)
                viewModel.repay(2)
            }
            bottomPopupView.setNegativeClick {
                EventTracker.track(
                    this@ExtendActivity,
                    Constants.REPAY_NOTICE_CANCEL
                )
            }
            bottomPopupView.setOnDismiss {
                EventTracker.track(
                    this@ExtendActivity,
                    Constants.REPAY_NOTICE_CANCEL
                )
            }
            bottomPopupView.popupInfo = popupInfo
            bottomPopupView.show()
        }

        // The detail popup opens through the view model's effect rather than directly, so it uses
        // the state's extendInfo.
        CommonUtils.t(binding.iconImage) { viewModel.showDetailPop() }

        // Created last, after every view is bound, so it sees the final scroll view.
        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
    }

    override fun onDestroy() {
        // Released and nulled before the page end event and super.onDestroy, so the tracker does
        // not outlive the views it observes.
        scrollTracker?.release()
        scrollTracker = null
        EventTracker.end(this, Constants.EXTEND_PAGE, null)
        super.onDestroy()
    }

    private fun showExtendDetailPop(extendInfo: ExtendInfoBean) {
        // Builds a fresh popup on each call from the given bean; nothing keeps a reference, so
        // repeated taps create new instances.
        ExtendDetailPop(
            this,
            extendInfo

        ).let {
            it.popupInfo = PopupInfo().apply {
                c = null
                d = true
                e = false
                b = true
                a = true
                // This second assignment to c replaces the null set just above, so the popup is
                // given binding.iconImage.
                c = binding.iconImage
            }
            it.show()
        }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ExtendViewModel.ExtendEffect.RepayRequestSuccess -> {
                val repayUrl = effect.repayUrl
                val title = productName.ifBlank { resources.getString(R.string.app_name) }
                // Only type 2 selects the card page; 1 or any other value opens the online page.
                val page = if (effect.type == 2) {
                    Page.CARD_REPAY
                } else {
                    Page.ONLINE_REPAY
                }
                // orderId is passed empty and isIntercept true for both repay types.
                WebkitActivity.start(
                    this@ExtendActivity,
                    repayUrl,
                    title,
                    isIntercept = true,
                    orderId = "",
                    page = page
                )
            }

            is ExtendViewModel.ExtendEffect.ShowDetailPop -> {
                // Reads the current state snapshot; the cast throws ClassCastException if the flow
                // holds another state type.
                val state = viewModel.container.stateFlow.value as ExtendViewModel.ExtendState
                val extendInfo = state.extendInfo
                // When no info has been stored yet, the effect is dropped and no popup appears.
                if (extendInfo != null) {
                    showExtendDetailPop(extendInfo)
                }
            }
        }
    }

    /**
     * Each required id is checked in layout order. missingId is set to the id about to be checked,
     * so the first failed lookup leaves it naming that view. For example, if card_iv is absent,
     * return@run leaves the block with missingId = R.id.card_iv and the exception message ends
     * with that resource name. Ids checked only with == null must exist but are not passed to the
     * binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): DetailLayoutBinding {
        val view = inflater.inflate(R.layout.activity_extend, null, false)
        var missingId = R.id.amount_line
        run {
            if (ViewBindings.findChildViewById<View>(view, R.id.amount_line) == null) return@run
            missingId = R.id.amount_top_view
            if (ViewBindings.findChildViewById<View>(view, R.id.amount_top_view) == null) return@run
            missingId = R.id.card_description
            if (ViewBindings.findChildViewById<TextView>(view, R.id.card_description) == null) return@run
            missingId = R.id.card_iv
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.card_iv) == null) return@run
            missingId = R.id.card_repay_btn
            val cardRepayBtn = ViewBindings.findChildViewById<TextView>(view, R.id.card_repay_btn) ?: return@run
            missingId = R.id.card_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.card_title) == null) return@run
            missingId = R.id.detail_scroll
            val detailScroll = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.detail_scroll) ?: return@run
            missingId = R.id.iv_bell
            val ivBell = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_bell) ?: return@run
            missingId = R.id.layout_deferred_list
            val layoutDeferredList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout_deferred_list) ?: return@run
            missingId = R.id.online_description
            if (ViewBindings.findChildViewById<TextView>(view, R.id.online_description) == null) return@run
            missingId = R.id.online_iv
            if (ViewBindings.findChildViewById<ImageView>(view, R.id.online_iv) == null) return@run
            missingId = R.id.online_repay_btn
            val onlineRepayBtn = ViewBindings.findChildViewById<TextView>(view, R.id.online_repay_btn) ?: return@run
            missingId = R.id.online_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.online_title) == null) return@run
            missingId = R.id.recycler_view_deferred_list
            val deferredList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_deferred_list) ?: return@run
            missingId = R.id.repayment_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.repayment_title) == null) return@run
            missingId = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) ?: return@run
            missingId = R.id.tv_deferred_list_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_deferred_list_title) == null) return@run
            missingId = R.id.tv_extend_notice
            val extendNotice = ViewBindings.findChildViewById<TextView>(view, R.id.tv_extend_notice) ?: return@run
            missingId = R.id.tv_extension_period
            val extensionPeriod = ViewBindings.findChildViewById<TextView>(view, R.id.tv_extension_period) ?: return@run
            missingId = R.id.tv_extension_period_label
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_extension_period_label) == null) return@run
            missingId = R.id.tv_next_repayment_amount
            val nextRepaymentAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_next_repayment_amount) ?: return@run
            missingId = R.id.tv_next_repayment_amount_label
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_next_repayment_amount_label) == null) return@run
            missingId = R.id.tv_next_repayment_date
            val nextRepaymentDate = ViewBindings.findChildViewById<TextView>(view, R.id.tv_next_repayment_date) ?: return@run
            missingId = R.id.tv_next_repayment_date_label
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_next_repayment_date_label) == null) return@run
            missingId = R.id.tv_pay_amount
            val payAmount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_pay_amount) ?: return@run
            missingId = R.id.tv_pay_amount_title
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_pay_amount_title) == null) return@run
            // Reached only when every lookup succeeded; the root is cast to ConstraintLayout,
            // which throws if the layout's root is another type.
            return DetailLayoutBinding(
                view as ConstraintLayout,
                cardRepayBtn,
                detailScroll,
                ivBell,
                layoutDeferredList,
                onlineRepayBtn,
                deferredList,
                titleBar,
                extendNotice,
                extensionPeriod,
                nextRepaymentAmount,
                nextRepaymentDate,
                payAmount
            )
        }
        // Only reached through a return@run, i.e. when some child view was not found.
        throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(missingId))
    }

    override fun render(state: ExtendViewModel.ExtendState) {
        // The extension period goes through AppUtils.formatDays; the other three fields are shown
        // as the state already holds them.
        binding.secondText.text = AppUtils.formatDays(this, null, state.extensionPeriod)
        binding.thirdText.text = state.nextRepaymentAmount
        binding.fourthText.text = state.nextRepaymentDate
        binding.fifthText.text = state.payAmount
        // An empty list hides the section without calling submitList, so the adapter keeps its
        // previous items while hidden.
        if (state.deferredPaymentList.isEmpty()) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            deferredPaymentAdapter.submitList(state.deferredPaymentList)
        }

    }

    /**
     * Rows show one unused amount each: its date and its formatted amount.
     */
    class DeferredPaymentAdapter : BaseQuickAdapter<ExtendUnused, QuickViewHolder>() {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): QuickViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_deferred_payment, parent, false)
            // Same lookup pattern as inflateBinding, for the two text views that onBindViewHolder
            // fills.
            var missingId = R.id.tv_amount
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_amount) != null) {
                missingId = R.id.tv_date
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_date) != null) {
                    return QuickViewHolder(view as ConstraintLayout)
                }
            }
            throw NullPointerException(StringDecoder.decode("", "") + view.resources.getResourceName(missingId))
        }

        override fun onBindViewHolder(
            holder: QuickViewHolder,
            position: Int,
            item: ExtendUnused?
        ) {
            // A null item leaves the recycled row's old texts in place.
            item?.let {
                val dateStr = it.date
                // Blank or null dates show as an empty string. A date that fails to parse, or
                // parses to null, is shown unchanged. For example, an input that does not match
                // the input pattern is caught and displayed as received.
                val formatDate = if (dateStr.isNullOrBlank()) {
                    ""
                } else {
                    try {
                        // Both formats are built on every bind, and Locale.US keeps parsing and
                        // output independent of the device locale.
                        val inputFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.US)
                        val outputFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.US)
                        val inputDate = inputFormat.parse(dateStr)
                        if (inputDate != null) outputFormat.format(inputDate) else dateStr
                    } catch (e: Exception) {
                        e.printStackTrace()
                        dateStr
                    }
                }
                holder.setText(R.id.tv_date, formatDate)
                // The amount goes through AmountFormatter.formatAmount first and then
                // MoneyUtils.instance.cloneString before being set.
                holder.setText(R.id.tv_amount, MoneyUtils.instance.cloneString(AmountFormatter.formatAmount(it.amount)))
            }
        }
    }
}
