/*
 * Home screen that switches between a single-loan landing view and a multi-product list, driven by
 * HomeViewModel. Lifecycle hooks (a deferred check at init, onResume, onHiddenChanged and
 * swipe-to-refresh) call requestUserProcess. The view model's state arrives in render and its
 * one-off effects in handleEffect. render toggles the two view groups, feeds products to the
 * nested HomeProductAdapter and adds or removes a floating coupon view. The adapter and
 * onProductItemClick both branch on each product's nextPage code, the first to pick row text and
 * colour and the second to pick the screen to open. initView must run before render, because it
 * assigns the lateinit productAdapter.
 */
package com.ng.nova.loan.nairamax.ui

import app.util.StringDecoder

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import binding.FragmentHomeBinding
import com.bumptech.glide.loadImage
import com.bumptech.glide.onClick
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseFragment
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.viewmodel.HomeViewModel
import com.ng.nova.loan.nairamax.widget.LevitatingDragView
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import com.ng.nova.loan.nairamax.widget.VerticalDashView
import app.constants.Constants
import app.constants.TertiaryConstants
import format.AmountFormatter
import tracking.EventTracker
import viewholder.BaseViewHolder
import tracking.ScrollTrackerFactory
import util.ViewUtils

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {

    /** 标记页面初始化时是否已经请求过用户流程 */
    private var hasRequestedOnInit = false

    /**
     * Null means no coupon float is attached. addFloat checks it so the float is never added
     * twice, and removeFloat resets it.
     */
    private var floatView: LevitatingDragView? = null

    /**
     * Assigned only in initView and read in render, so a render before initView would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var productAdapter: HomeProductAdapter

    /** 滚动监听处理器 */
    private var scrollTracker: SlideTracker? = null

    override fun initView() {
        super.initView()

        // 列表顶部标题栏
        binding.listTitleBar.showRightIcon()
        // The title-bar icon and feedbackIv do the same work: they log FEEDBACK_CLICK with the
        // page read from the host activity, then ask the view model. The screen itself is opened
        // in handleEffect, on NavigateToFeedback.
        binding.listTitleBar.setOnRightIconClickListener {
            EventTracker.onEvent(this, Constants.FEEDBACK_CLICK, Action.CLICK, getPage())
            viewModel.toFeedback()
        }

        binding.feedbackIv.onClick {
            EventTracker.onEvent(this, Constants.FEEDBACK_CLICK, Action.CLICK, getPage())
            viewModel.toFeedback()
        }

        // 适配状态栏高度
        binding.headerLayout.let { view ->
            view.setPadding(
                view.paddingStart,
                ViewUtils.getStatusBarHeight() + view.paddingTop,
                view.paddingEnd,
                view.paddingBottom
            )
        }

        // Unlike the feedback handlers, this event always reports Page.PENDING_HOME rather than
        // getPage(), since the apply button belongs to the landing view.
        binding.btnApplyNow.onClick {
            viewModel.onApplyNowClick()
            EventTracker.onEvent(this, Constants.APPLY_NOW_CLICK, Action.CLICK, Page.PENDING_HOME)
        }

        // 产品列表 RecyclerView 初始化
        val adapter = HomeProductAdapter()
        // The listener's own adapter supplies the items, while the concrete adapter captured here
        // supplies the context used to start activities.
        adapter.setOnItemClickListener { listAdapter, view, position ->
            onProductItemClick(adapter, listAdapter, view, position)
        }
        productAdapter = adapter
        binding.rvProductList.adapter = productAdapter

        // 页面可见时只在初始化阶段请求一次
        binding.root.post {
            // Posting defers the check until the view is attached, so isVisible and isResumed
            // reflect the real state. The flag limits this path to one request per fragment
            // instance; onResume and onHiddenChanged request regardless of it.
            if (isVisible && isResumed && !hasRequestedOnInit) {
                hasRequestedOnInit = true
                viewModel.requestUserProcess()
            }
        }

        // A pull passes false to requestUserProcess, whereas the other call sites use its default
        // argument. The spinner is turned off in handleEffect when a hide-loading UiEffect
        // arrives.
        binding.swipeRefresh.setOnRefreshListener {
            refreshUserProcess()
        }
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.main_color))

        viewModel.saveAdjust()

        // Tracks scrolling of the outer NestedScrollView under the current page. onDestroyView
        // releases it and nulls it.
        scrollTracker = ScrollTrackerFactory.create(binding.productListScroll, getPage())

        // 将列表的触摸事件交给 scrollTracker
        binding.rvProductList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Always returns false, so the RecyclerView never steals the gesture. The tracker only
            // observes each event together with the outer scroll view's current scrollY.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                scrollTracker?.onTouchEvent(e, binding.productListScroll.scrollY)
                return false
            }
        })
    }

    /**
     * The tracker is released and the page-leave event reported before super.onDestroyView(). The
     * event code and page are computed from the host activity at this moment.
     */
    override fun onDestroyView() {
        scrollTracker?.release()
        scrollTracker = null
        /* 结束事件追踪 */
        val eventCode = getEventCode()
        val page = getPage()
        EventTracker.onPageLeave(this, eventCode, page)

        super.onDestroyView()
    }

    /**
     * Hide and show through fragment transactions do not trigger onResume, so showing the fragment
     * again while it is resumed re-requests the process here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden && isResumed) {
            viewModel.requestUserProcess()
        }
    }

    override fun onResume() {
        super.onResume()

        // A hidden fragment still receives onResume when its activity resumes; the isVisible check
        // skips the request in that case.
        if (this.isVisible) {
            viewModel.requestUserProcess()
        }
    }

    /**
     * Dispatches on the effect's type. UserProcessSuccess, UserProcessError and ReportData are
     * received but deliberately do nothing here. Anything else is passed to the base handling only
     * if it is a UiEffect.
     */
    override fun handleEffect(effect: Any) {
        when (effect) {
            is HomeViewModel.HomeEffect.NavigateToApply -> {
                // With no process the effect is dropped. Existing ids come from the view model's
                // current user process: a missing id becomes an empty string, so the list stays as
                // long as productList, and a missing process or list gives an empty list.
                val process = effect.process ?: return
                val existProductIds = viewModel.mUserProcess?.productList?.map { it.productId ?: "" }
                    ?: emptyList()
                val context = requireContext()
                NextPageNavigationHelper.startByNextPage(context, process, existProductIds)
            }
            is HomeViewModel.HomeEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(requireContext())
            }
            is HomeViewModel.HomeEffect.UserProcessSuccess -> {
            }
            is HomeViewModel.HomeEffect.UserProcessError -> {
            }
            is HomeViewModel.HomeEffect.NavigateToCoupon -> {
                CouponActivity.start(requireContext())
            }
            is HomeViewModel.HomeEffect.CalendarAddSuccess -> {
                EventTracker.onEvent(
                    this,
                    Constants.CALENDAR_ADD_SUCCESS,
                    Action.SUCCESS,
                    Page.MULTIPLE_PRODUCT_HOME
                )
            }
            is HomeViewModel.HomeEffect.ReportData -> {
            }
            else -> {
                if (effect is UiEffect) {
                    handleUiEffect(effect)
                    // Ends the swipe-refresh spinner whenever loading is hidden, whichever request
                    // caused it. If no refresh was in progress, this just keeps it false.
                    if (effect is UiEffect.Loading && !effect.show) {
                        // 关闭加载动画
                        binding.swipeRefresh.isRefreshing = false
                    }
                }
            }
        }
    }

    /**
     * showProductList is a nullable Boolean: true shows the product list, false shows the landing
     * view, and null leaves every view as it was.
     */
    override fun render(state: Any?) {
        if (state is HomeViewModel.HomeState) {
            if (state.showProductList == true) {
                showNormalHome(false)
                val productList = state.productList
                productAdapter.submitList(productList)
                //卡片金额
                if (state.showHeader) {
                    binding.productHeaderLayout.visibility = View.VISIBLE
                    binding.homeLineView.visibility = View.VISIBLE
                    // The total is formatted in two steps, AmountFormatter first and then
                    // MoneyUtils, the same as each row's amount in the adapter.
                    binding.tvProductTotalAmount.text = MoneyUtils.formatMoney(
                        AmountFormatter.format(state.totalAvailableAmount)
                    )

                    // Rebound on every render so the click uses the latest state's product list
                    // when onMultiProductClicked filters it.
                    binding.btnGetMoney.onClick {
                        onMultiProductClicked(state)
                    }
                } else {
                    binding.productHeaderLayout.visibility = View.GONE
                    binding.homeLineView.visibility = View.GONE
                }
                // The coupon float follows showCouponInlet only while the product list is shown.
                // The landing branch below leaves any existing float as it is.
                if (state.showCouponInlet) addFloat() else removeFloat()
            } else if (state.showProductList == false) {
                showNormalHome(true)
                binding.tvLoanAmount.text = MoneyUtils.formatMoney(state.maxLoanAmount)
            }
        }
    }

    /**
     * Binds ProductInfoBean rows to item_home_product. Each status branch below sets the amount
     * label, status text, status colour, button text and validity visibility. Because all five are
     * always set, a recycled row never keeps values from a different status.
     */
    class HomeProductAdapter : BaseQuickAdapter<ProductInfoBean, BaseViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_home_product)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: ProductInfoBean?) {
            // A null item returns without touching the holder, so the recycled row keeps whatever
            // it showed before.
            if (item == null) return
            holder.getView<ImageView>(R.id.iv_product_icon).loadImage(item.iconUrl, 3)

            holder.setText(R.id.tv_product_name, item.productName ?: "")

            val amountStr = MoneyUtils.formatMoney(
                AmountFormatter.format(item.listAmount))

            holder.setText(R.id.tv_amount_value, amountStr)

            /** 按照状态码分类更新 item 文案标识 */
            when (item.nextPage) {
                // Status colours by case: green for approved, success, waiting to apply or reapply
                // and single-available; orange for quota confirm, review, single-pending,
                // not-yet-overdue repayment and unmatched codes; the error colour only for overdue
                // repayment.
                TertiaryConstants.STATUS_APPROVED,
                TertiaryConstants.STATUS_SUCCESS -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_20C100)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
                TertiaryConstants.STATUS_WAIT_APPLY,
                TertiaryConstants.STATUS_WAIT_REAPPLY -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))

                    // A null or blank waitDays shows fixed text. Otherwise it is parsed and
                    // formatted: for example, waitDays "3" becomes "Apply after " followed by
                    // AppUtils.formatDays for 3 days.
                    val displayDaysText = if (item.waitDays.isNullOrBlank()) {
                        StringDecoder.a("", "")
                    } else {
                        "Apply after ${AppUtils.formatDays(context, AppUtils.parseDays(item.waitDays))}"
                    }

                    holder.setText(R.id.tv_status_value, displayDaysText)
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_20C100)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
                // QUOTA_CONFIRM and STATUS_REVIEW are the only statuses that show tv_validity.
                TertiaryConstants.QUOTA_CONFIRM -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_F08903)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, true)
                }
                TertiaryConstants.STATUS_REVIEW -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_F08903)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, true)
                }
                TertiaryConstants.SINGLE_AVAILABLE -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_20C100)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
                TertiaryConstants.SINGLE_PENDING -> {
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_F08903)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
                TertiaryConstants.REPAY -> {
                    val repayInfo = item.repayInfo
                    // A missing repayInfo or overdueDay counts as 0, meaning not overdue. For
                    // example, overdueDay 2 gives "Overdue " plus the formatted 2 days in the
                    // error colour. overdueDay 0 with repayDays 5 gives the formatted 5 days plus
                    // " for repayment" in orange.
                    val overdueDays = repayInfo?.overdueDay ?: 0
                    val isOverdue = overdueDays > 0

                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))

                    // 逾期显示逾期天数，否则显示距还款的天数
                    val statusText = if (isOverdue) {
                        "Overdue ${AppUtils.formatDays(context, overdueDays)}"
                    } else {
                        val repayDays = repayInfo?.repayDays ?: 0
                        AppUtils.formatDays(context, repayDays) + " for repayment"
                    }

                    holder.setText(R.id.tv_status_value, statusText)
                    holder.setTextColorRes(
                        R.id.tv_status_value,
                        if (isOverdue) R.color.error_text_color else R.color.color_F08903
                    )
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
                else -> {
                    // Covers every code not listed above, including SINGLE_APPLY and
                    // SINGLE_CONTINUE, so those rows get the default texts in orange.
                    holder.setText(R.id.tv_amount_label, StringDecoder.a("", ""))
                    holder.setText(R.id.tv_status_value, StringDecoder.a("", ""))
                    holder.setTextColorRes(R.id.tv_status_value, R.color.color_F08903)
                    holder.setText(R.id.btn_action, StringDecoder.a("", ""))
                    holder.setVisible(R.id.tv_validity, false)
                }
            }
        }
    }

    /** 根据 show 切换普通首页与产品列表的显示 */
    fun showNormalHome(show: Boolean) {
        // The landing group (loan card, steps, header, hand icon) is always the exact opposite of
        // the list group (list scroll view and title bar). The product header and line view are
        // not touched here; render sets them.
        binding.loanLl.visibility = if (show) View.VISIBLE else View.GONE
        binding.loanStepsLayout.visibility = if (show) View.VISIBLE else View.GONE
        binding.headerLayout.visibility = if (show) View.VISIBLE else View.GONE

        binding.homeClickIcon.visibility = if (show) View.VISIBLE else View.GONE
        binding.productListScroll.visibility = if (!show) View.VISIBLE else View.GONE
        binding.listTitleBar.visibility = if (!show) View.VISIBLE else View.GONE
    }

    /** 产品条目点击 */
    private fun onProductItemClick(
        adapter: HomeProductAdapter,
        listAdapter: BaseQuickAdapter<ProductInfoBean, *>,
        view: View,
        position: Int
    ) {
        // The product is read from the adapter that reported the click, at the position it
        // reported.
        val item = listAdapter.items[position]
        // nextPage selects the destination. REPAY passes id and name as they are, while the
        // single-product screens get empty strings for nulls. Codes without a branch open nothing,
        // but the click is still tracked below.
        when (item.nextPage) {
            TertiaryConstants.REPAY -> {
                RepayActivity.start(
                    adapter.context,
                    item.productId,
                    item.productName
                )
            }
            TertiaryConstants.STATUS_REVIEW,
            TertiaryConstants.STATUS_WAIT_APPLY,
            TertiaryConstants.STATUS_APPROVED,
            TertiaryConstants.STATUS_WAIT_REAPPLY,
            TertiaryConstants.STATUS_SUCCESS -> {
                ProductStatusActivity.start(
                    adapter.context,
                    item
                )
            }
            TertiaryConstants.QUOTA_CONFIRM -> {
                QuotaConfirmActivity.start(adapter.context, item)
            }

            TertiaryConstants.SINGLE_APPLY,
            TertiaryConstants.SINGLE_PENDING,
            TertiaryConstants.SINGLE_CONTINUE,
            TertiaryConstants.SINGLE_AVAILABLE -> {
                ProductSingleActivity.start(
                    adapter.context,
                    item.productName ?: "",
                    item.productId ?: ""
                )
            }
        }
        // The tracking payload is a two-entry map of product id (empty when null) and nextPage
        // code, serialised to JSON through GsonUtils.
        val productId = Pair(StringDecoder.a("", ""), item.productId ?: "")
        val nextPage = Pair(StringDecoder.a("", ""), item.nextPage)
        val data = mapOf(productId, nextPage)
        EventTracker.trackEvent(
            this@HomeFragment,
            Constants.PRODUCT_ITEM_CLICK,
            Action.CLICK,
            Page.MULTIPLE_PRODUCT_HOME,
            GsonUtils.toJson(data)
        )
    }

    /**
     * Inflates the layout without attaching it, then looks up child views in a fixed order. id is
     * updated before each lookup, so when one returns null, return@run leaves the block with id
     * naming the missing view. Lookups whose result is discarded only confirm that the view
     * exists.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        // 依次查找子 View，缺失时记录其 ID 并抛出异常
        var id = R.id.btn_apply_now
        run {
            val btnApplyNow = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.btn_get_money
            val btnGetMoney = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.dotted_line_1
            ViewBindings.findChildViewById<VerticalDashView>(rootView, id) ?: return@run
            id = R.id.dotted_line_2
            ViewBindings.findChildViewById<VerticalDashView>(rootView, id) ?: return@run
            id = R.id.feedback_iv
            val feedbackIv = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.header_layout
            val headerLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.home_click_icon
            val homeClickIcon = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.home_line_view
            val homeLineView = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            // Casts the inflated root. This fails with ClassCastException if the layout's root is
            // not a FrameLayout.
            val rootLayout = rootView as FrameLayout
            id = R.id.ic_step_1
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.ic_step_2
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.ic_step_3
            ViewBindings.findChildViewById<View>(rootView, id) ?: return@run
            id = R.id.list_title_bar
            val listTitleBar = ViewBindings.findChildViewById<TitleBar>(rootView, id) ?: return@run
            id = R.id.loan_ll
            val loanLl = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.loan_step_1
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.loan_step_2
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.loan_step_3
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.loan_steps_layout
            val loanStepsLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, id) ?: return@run
            id = R.id.normal_img
            ViewBindings.findChildViewById<ImageView>(rootView, id) ?: return@run
            id = R.id.normal_title_tv
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.product_header_layout
            val productHeaderLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, id) ?: return@run
            id = R.id.product_list_scroll
            val productListScroll = ViewBindings.findChildViewById<NestedScrollView>(rootView, id) ?: return@run
            id = R.id.rv_product_list
            val rvProductList = ViewBindings.findChildViewById<RecyclerView>(rootView, id) ?: return@run
            id = R.id.service_tv
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.swipe_refresh
            val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(rootView, id) ?: return@run
            id = R.id.title_end
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_loan_amount
            val tvLoanAmount = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_product_total_amount
            val tvProductTotalAmount = ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run
            id = R.id.tv_product_total_amount_label
            ViewBindings.findChildViewById<TextView>(rootView, id) ?: return@run

            // rootLayout fills two parameters: the binding's root and the rootLayout field that
            // addFloat and removeFloat use as the float's container.
            return FragmentHomeBinding(
                rootLayout,
                btnApplyNow,
                btnGetMoney,
                feedbackIv,
                headerLayout,
                homeClickIcon,
                homeLineView,
                rootLayout,
                listTitleBar,
                loanLl,
                loanStepsLayout,
                productHeaderLayout,
                productListScroll,
                rvProductList,
                swipeRefresh,
                tvLoanAmount,
                tvProductTotalAmount
            )
        }
        // Reached only when a lookup failed. The missing view's resource name is appended to the
        // decoded message and thrown as a NullPointerException.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.a("", "") + resourceName)
    }

    /** 根据当前页面返回页面事件编码 */
    private fun getEventCode(): String {
        // Any page other than the two named ones falls back to the same code as PENDING_HOME.
        return when (getPage()) {
            Page.PENDING_HOME -> {
                Constants.PENDING_HOME_PAGE
            }

            Page.MULTIPLE_PRODUCT_HOME -> {
                Constants.MULTIPLE_PRODUCT_HOME_PAGE
            }

            else -> {
                Constants.PENDING_HOME_PAGE
            }
        }
    }

    /** 获取当前页面参数 */
    private fun getPage(): Page {
        // Any host other than MainActivity, or no activity at all, yields PENDING_HOME.
        return (activity as? MainActivity)?.currentPage ?: Page.PENDING_HOME
    }

    private fun refreshUserProcess() {
        viewModel.requestUserProcess(false)
    }

    private fun addFloat() {
        // Makes repeated renders with showCouponInlet true idempotent.
        if (floatView != null) return

        floatView = LevitatingDragView(requireContext()).apply {
            // The root layout's height is read when the float is created, and is 0 if the root has
            // not been laid out yet.
            setScreenHeight(binding.rootLayout.height)
            setViewClickListener {
                viewModel.toCoupon()
                EventTracker.onEvent(
                    this@HomeFragment,
                    Constants.COUPON_CLICK,
                    Action.CLICK,
                    Page.MULTIPLE_PRODUCT_HOME
                )
            }
        }
        // addView without params gives the child FrameLayout's default layout params, which is why
        // the cast below succeeds. The params are then modified and reassigned so the new size and
        // gravity take effect.
        binding.rootLayout.addView(floatView)
        floatView?.let { view ->
            // 设置大小与位置
            val layoutParams = view.layoutParams as FrameLayout.LayoutParams
            // A 95 dp square anchored at bottom-end, raised 65 dp from the bottom edge.
            layoutParams.width = ViewUtils.dp2px(95f)
            layoutParams.height = ViewUtils.dp2px(95f)
            layoutParams.gravity = Gravity.BOTTOM or Gravity.END
            layoutParams.bottomMargin = ViewUtils.dp2px(65f)
            view.layoutParams = layoutParams
        }
    }

    private fun removeFloat() {
        // Does nothing when no float is attached. Otherwise it detaches the view and clears the
        // reference so a later addFloat creates a fresh one.
        floatView?.let {
            binding.rootLayout.removeView(it)
            floatView = null
        }
    }

    private fun onMultiProductClicked(state: HomeViewModel.HomeState) {
        EventTracker.onEvent(
            this,
            Constants.GET_MONEY_CLICK,
            Action.CLICK,
            Page.MULTIPLE_PRODUCT_HOME
        )
        // Only these four codes are passed to the multi-product flow. For example, products with
        // codes SINGLE_APPLY, REPAY and STATUS_WAIT_REAPPLY yield two ids, and a matching product
        // with a null id is dropped by mapNotNull.
        val softResultList = state.productList.filter { product ->
            product.nextPage == TertiaryConstants.SINGLE_APPLY ||
                    product.nextPage == TertiaryConstants.SINGLE_AVAILABLE ||
                    product.nextPage == TertiaryConstants.SINGLE_CONTINUE ||
                    product.nextPage == TertiaryConstants.STATUS_WAIT_REAPPLY
        }

        val buyingProductIds = softResultList.mapNotNull { it.productId }
        val context = requireContext()
        ProductMultiActivity.start(
            context,
            buyingProductIds
        )
    }

    // The fragment's handlers as the dispatchers (HomeFragmentFunction, HomeFragmentSupplier,
    // HomeStartRunnable) call them.
    companion object {
        /**
         * The view argument is ignored; the call simply delegates to onFeedbackIconClicked.
         */
        @JvmStatic
        fun onFeedbackViewClicked(fragment: HomeFragment, view: View): Any = onFeedbackIconClicked(fragment)

        @JvmStatic
        fun onFeedbackIconClicked(fragment: HomeFragment): Any {
            EventTracker.onEvent(fragment, Constants.FEEDBACK_CLICK, Action.CLICK, fragment.getPage())
            return fragment.viewModel.toFeedback()
        }

        @JvmStatic
        fun onApplyNowClicked(fragment: HomeFragment, view: View): Any {
            fragment.viewModel.onApplyNowClick()
            return EventTracker.onEvent(fragment, Constants.APPLY_NOW_CLICK, Action.CLICK, Page.PENDING_HOME)
        }

        @JvmStatic
        fun onFloatClicked(fragment: HomeFragment): Any {
            fragment.viewModel.toCoupon()
            return EventTracker.onEvent(fragment, Constants.COUPON_CLICK, Action.CLICK, Page.MULTIPLE_PRODUCT_HOME)
        }

        @JvmStatic
        fun requestProcessOnInit(fragment: HomeFragment) {
            // Same guard as the posted block in initView and the same hasRequestedOnInit flag, so
            // whichever path runs first makes the single init request.
            if (fragment.isVisible && fragment.isResumed && !fragment.hasRequestedOnInit) {
                fragment.hasRequestedOnInit = true
                fragment.viewModel.requestUserProcess()
            }
        }

        // The product list's item click and the multi-product "get money" click as ItemClickRouter and
        // BoundItemClickFunction call them

        @JvmStatic
        fun onProductItemClick(
            adapter: HomeProductAdapter, fragment: HomeFragment, listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) {
            // Because of type erasure the cast only checks that the object is a BaseQuickAdapter.
            // An adapter holding other item types would fail later, when an item is read as
            // ProductInfoBean.
            @Suppress("UNCHECKED_CAST")
            fragment.onProductItemClick(adapter, listAdapter as BaseQuickAdapter<ProductInfoBean, *>, view, position)
        }

        /** [state] is the home state the button was bound with. */
        @JvmStatic
        fun onMultiProductClicked(fragment: HomeFragment, state: Any?, view: View): Any {
            // Throws if state is null or not a HomeState. Otherwise it runs the same flow as the
            // btnGetMoney click and returns Unit.
            fragment.onMultiProductClicked(state as HomeViewModel.HomeState)
            return Unit
        }
    }

}
