/*
 * Shows the user's coupons in one list, switched between an available tab and an unavailable tab.
 * The ViewModel holds the state: the selected tab index, both lists and their counts. render
 * applies that state to the tab text, tab colours, indicators and the adapter's list, and tab
 * clicks call selectTab rather than changing any views directly. Coupons are reloaded on every
 * onResume. The nested CouponAdapter draws each coupon from its used, expired and available flags,
 * and the companion's static functions let outside callers reach the click handlers and the
 * padding step.
 */
package com.ng.nova.loan.nairamax.ui

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.ng.nova.loan.nairamax.base.getCurrentPage
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tracking.ScrollTrackerFactory
import binding.CouponBinding
import app.constants.Constants
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.CouponBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.CouponViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.util.StringDecoder
import tracking.EventTracker
import adapter.BaseListAdapter
import viewholder.BaseViewHolder

/**
 * 优惠券页面
 *
 * 两个标签切换列表：
 * - Tab 0: 可用券
 * - Tab 1: 不可用券
 * Tab 标题中的数字由 ViewModel 提供。
 */
class CouponActivity : BaseActivity<CouponBinding, CouponViewModel.CouponState, UiEffect, CouponViewModel>() {

    /** RecyclerView 曝光追踪器 */
    private var scrollTracker: SlideTracker? = null

    companion object {
        /**
         * Adds no extras, since all data comes from loadCoupons. Android requires a new-task flag
         * when the context is not an Activity, and none is set here.
         */
        fun start(context: Context) {
            val intent = Intent(context, CouponActivity::class.java)
            context.startActivity(intent)
        }

        /** The tab handlers as CouponClickFunction calls them. */
        @JvmStatic
        fun onAvailableTabClick(activity: CouponActivity, view: View): Any {
            activity.onAvailableTabClick(view)
            return Unit
        }

        @JvmStatic
        fun onUnavailableTabClick(activity: CouponActivity, view: View): Any {
            activity.onUnavailableTabClick(view)
            return Unit
        }

        // The padding step and the item click as TopPaddingSupplier and ItemClickRouter call them

        /** The screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: CouponActivity): Any = activity.applyDefaultPadding()

        /**
         * listAdapter and view are ignored; the handler reads the clicked item from the
         * CouponAdapter at the given position.
         */
        @JvmStatic
        fun onCouponItemClick(
            activity: CouponActivity, adapter: CouponAdapter, listAdapter: com.chad.library.adapter4.BaseQuickAdapter<*, *>,
            view: View, position: Int
        ) = activity.onCouponItemClick(activity, adapter, position)
    }

    /**
     * Built on first access, which is the adapter assignment in initView, so the click listener
     * and state view are set up before the list can show anything.
     */
    private val couponAdapter by lazy { createCouponAdapter(this) }

    override val currentPage: Page get() = Page.COUPONS

    /**
     * Each required child is looked up in a fixed order, and missingId is moved to the next id
     * before each lookup, so the exception names the first absent view. The title bar must exist
     * but is not passed to CouponBinding. The root is cast to LinearLayout, so a layout with
     * another root type fails with a ClassCastException instead.
     */
    override fun inflateBinding(inflater: LayoutInflater): CouponBinding {
        val view = inflater.inflate(R.layout.activity_coupon, null, false)
        // 依次查找必需的子 View，记录第一个缺失的 id
        var missingId = R.id.available_indicator
        val availableIndicator = ViewBindings.findChildViewById<View>(view, R.id.available_indicator)
        if (availableIndicator != null) {
            missingId = R.id.recycler_coupon_list
            val recyclerCouponList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_coupon_list)
            if (recyclerCouponList != null) {
                missingId = R.id.tab_available
                val tabAvailable = ViewBindings.findChildViewById<TextView>(view, R.id.tab_available)
                if (tabAvailable != null) {
                    missingId = R.id.tab_unavailable
                    val tabUnavailable = ViewBindings.findChildViewById<TextView>(view, R.id.tab_unavailable)
                    if (tabUnavailable != null) {
                        missingId = R.id.title_bar
                        if (ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar) != null) {
                            missingId = R.id.unavailable_indicator
                            val unavailableIndicator = ViewBindings.findChildViewById<View>(view, R.id.unavailable_indicator)
                            if (unavailableIndicator != null) {
                                return CouponBinding(
                                    view as LinearLayout,
                                    availableIndicator,
                                    recyclerCouponList,
                                    tabAvailable,
                                    tabUnavailable,
                                    unavailableIndicator
                                )
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full "package:type/entry" name of the first missing id,
        // which is appended to the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    override fun initView() {
        super.initView()
        EventTracker.trackPageStart(this, Constants.COUPON_PAGE, null)

        // The adapter is attached before the scroll tracker is created on the same RecyclerView.
        binding.recyclerCouponList.adapter = couponAdapter

        // 初始化 RecyclerView 曝光追踪
        scrollTracker = ScrollTrackerFactory.create(binding.recyclerCouponList, getCurrentPage())

        com.bumptech.glide.CommonUtils.t(binding.tabAvailable) {
            onAvailableTabClick(it)
        }
        com.bumptech.glide.CommonUtils.t(binding.tabUnavailable) {
            onUnavailableTabClick(it)
        }
    }

    /**
     * The tracker is reset and dropped before super.onDestroy. trackPageEnd closes the
     * trackPageStart made in initView.
     */
    override fun onDestroy() {
        // 清理曝光追踪器
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.trackPageEnd(this, Constants.COUPON_PAGE, null)
        super.onDestroy()
    }

    override fun handleEffect(effect: UiEffect) {
        // No one-time effects for coupon
    }

    /**
     * Tab index 0 means available and 1 means unavailable. Any other index leaves both tabs grey
     * and both indicators hidden, and it shows unavailableList, because the list choice falls to
     * its else branch. For example, index 2 shows the unavailable coupons with neither tab marked.
     */
    override fun render(state: CouponViewModel.CouponState) {
        // 更新 Tab 标题（含数字）
        binding.tabAvailable.text =
            getString(R.string.coupon_tab_available, state.availableCount)
        binding.tabUnavailable.text =
            getString(R.string.coupon_tab_unavailable, state.unavailableCount)

        // 更新 Tab 选中状态
        binding.tabAvailable.setTextColor(
            ContextCompat.getColor(
                this,
                if (state.selectedTabIndex == 0) R.color.title_text_color
                else R.color.sub_text_color
            )
        )
        binding.tabUnavailable.setTextColor(
            ContextCompat.getColor(
                this,
                if (state.selectedTabIndex == 1) R.color.title_text_color
                else R.color.sub_text_color
            )
        )

        // 更新指示器：选中 Tab 显示指示器，未选中隐藏
        binding.availableIndicator.visibility =
            if (state.selectedTabIndex == 0) View.VISIBLE else View.GONE
        binding.unavailableIndicator.visibility =
            if (state.selectedTabIndex == 1) View.VISIBLE else View.GONE

        // 更新列表数据 — 根据 tab 选择对应数据源
        val list = if (state.selectedTabIndex == 0) state.availableList else state.unavailableList
        // The whole list is submitted on every render, so switching tabs replaces the adapter
        // contents rather than filtering them.
        couponAdapter.submitList(list)
    }

    /**
     * Reloading here, not only once at creation, refreshes the counts and lists after returning
     * from a product page opened by a coupon click.
     */
    override fun onResume() {
        super.onResume()
        // 每次进入页面都刷新数据
        viewModel.loadCoupons()
    }

    // ========== Click Handlers ==========

    private fun onAvailableTabClick(view: View) {
        // The click is tracked before the tab changes; the visible switch happens only when render
        // receives a state with the new index.
        EventTracker.trackEvent(this, Constants.COUPON_AVAILABLE_TAB_CLICK, null)
        viewModel.selectTab(0)
    }

    private fun onUnavailableTabClick(view: View) {
        EventTracker.trackEvent(this, Constants.COUPON_UNAVAILABLE_TAB_CLICK, null)
        viewModel.selectTab(1)
    }

    // 仅可用券点击后跳转到对应产品页
    private fun onCouponItemClick(activity: CouponActivity, adapter: CouponAdapter, position: Int) {
        EventTracker.trackEvent(activity, Constants.COUPON_ITEM_CLICK, null)
        val item = adapter.getItem(position)
        if (item != null && item.isAvailable) {
            ProductSingleActivity.start(
                adapter.context,
                item.productName ?: "",
                item.productId ?: ""
            )
        }
    }

    // ========== Adapter ==========

    private fun createCouponAdapter(activity: CouponActivity) =
        CouponAdapter().apply {
            // Inside apply, this is the CouponAdapter itself, so the handler reads the item from
            // the adapter that received the click.
            setOnItemClickListener { _, _, position ->
                onCouponItemClick(activity, this, position)
            }
            // The empty-data layout is registered as the adapter's state view and then enabled.
            setStateViewLayout(activity, R.layout.layout_data_empty)
            isStateViewEnable = true
        }

    /**
     * 优惠券列表适配器
     */
    class CouponAdapter : BaseListAdapter<CouponBean>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_coupon)
        }

        override fun onBindViewHolder(
            holder: BaseViewHolder,
            position: Int,
            item: CouponBean?
        ) {
            // A null item binds nothing, so the recycled holder keeps whatever it showed before.
            item ?: return

            // Invalid, meaning used or expired, controls the colours, backgrounds and stamp.
            // Availability is a separate flag that controls only the use button and click
            // navigation. A coupon that is neither invalid nor available is therefore drawn in
            // normal colours but has no use button.
            val isInvalid = item.isUsed || item.isExpired

            // 折扣
            val discountDisplay = item.value?.let {
                // A value that already ends with the decoded suffix is shown as it is; any other
                // value gets a percent sign appended. A null value shows an empty text.
                if (it.endsWith(StringDecoder.decode("", ""), false)) it else "${it}%"
            }
            // The discount text and its label always share the same colour, chosen by the invalid
            // flag.
            holder.setText(R.id.tv_discount, discountDisplay ?: "")
            holder.setTextColorRes(
                R.id.tv_discount,
                if (isInvalid) R.color.coupon_unavailable_text_color
                else R.color.coupon_available_text_color
            )

            // 折扣标签
            holder.setTextColorRes(
                R.id.tv_discount_label,
                if (isInvalid) R.color.coupon_unavailable_text_color
                else R.color.coupon_available_text_color
            )

            // 可用产品信息
            holder.setTextColorRes(
                R.id.tv_available_in,
                if (isInvalid) R.color.coupon_unavailable_text_color
                else R.color.coupon_available_text_color
            )

            // 有效期
            holder.setTextColorRes(
                R.id.tv_expires,
                if (isInvalid) R.color.coupon_unavailable_hint_text_color
                else R.color.coupon_available_hint_text_color
            )

            // 可用产品：Available in xxx
            holder.setText(R.id.tv_available_in, "Available in ${item.productName ?: ""}")

            // 有效期
            holder.setText(R.id.tv_expires, "Valid until to ${item.validTime}")

            // 使用按钮，依可用状态切换
            holder.setVisible(R.id.btn_use, item.isAvailable)

            // 圆点样式随失效状态切换
            val dotResId = if (isInvalid) R.drawable.bg_coupon_dot_normal_shape
            else R.drawable.bg_coupon_dot_shape
            // The dot, card image and right-side background below all switch on the same invalid
            // flag, so a coupon card is drawn entirely grey or entirely normal.
            holder.getView<View>(R.id.dot_view).setBackgroundResource(dotResId)

            // 卡片背景随失效状态切换
            val couponBgResId = if (isInvalid) R.drawable.coupon_unavailable_bg
            else R.drawable.coupon_available_bg
            holder.getView<ImageView>(R.id.coupon_iv).setImageResource(couponBgResId)

            // 切换右侧背景 (灰色 / 正常)
            val couponRightBgId = if (isInvalid) R.drawable.bg_coupon_right_grey_r10
            else R.drawable.bg_coupon_right_r10
            holder.getView<View>(R.id.coupon_right).setBackgroundResource(couponRightBgId)

            // 控制 Used / Expired 戳印图片的显示与变更
            val ivStamp = holder.getView<ImageView>(R.id.iv_stamp)
            // Used takes precedence over expired, so a coupon that is both used and expired shows
            // the used stamp. The stamp is hidden explicitly otherwise, because recycled holders
            // may still show a stamp from an earlier coupon.
            if (item.isUsed) {
                ivStamp.visibility = View.VISIBLE
                ivStamp.setImageResource(R.drawable.ic_coupon_used)
            } else if (item.isExpired) {
                ivStamp.visibility = View.VISIBLE
                ivStamp.setImageResource(R.drawable.ic_coupon_expired)
            } else {
                ivStamp.visibility = View.GONE
            }
        }
    }
}

// The coupon's status checks, read as properties by the adapter and the click handler
private val CouponBean.isUsed: Boolean get() = isUsed()
/**
 * These private properties wrap CouponBean's own check functions so that this file can read them
 * as properties; the used and expired checks together make up the adapter's invalid flag.
 */
private val CouponBean.isExpired: Boolean get() = isExpired()
/**
 * Availability drives the use button's visibility and whether a click navigates to the product
 * page.
 */
private val CouponBean.isAvailable: Boolean get() = isAvailable()
