/*
 * Lists the user's settled loan orders and opens OrderDetailActivity for a tapped row. initView
 * attaches a lazily built adapter and a scroll tracker to the RecyclerView, then asks the view
 * model to load settled orders. Each state passed to render replaces the adapter's list, and an
 * empty list shows the empty-state layout. The companion adds a launcher and two static entry
 * points that forward to the padding step and the item-click handler.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import binding.RecyclerLayoutBinding
import app.constants.Constants
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.SettleBillBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.viewmodel.OrderHistoryViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import format.AmountFormatter
import tracking.EventTracker
import com.chad.library.adapter4.BaseQuickAdapter
import app.util.StringDecoder
import tracking.ScrollTrackerFactory
import viewholder.BaseViewHolder

class OrderHistoryActivity :
    BaseActivity<RecyclerLayoutBinding, OrderHistoryViewModel.OrderHistoryState, UiEffect, OrderHistoryViewModel>() {

    /**
     * The adapter is built on first access, in initView. Its click listener captures the same
     * adapter instance, which it needs in order to look up the clicked item.
     */
    private val orderAdapter: OrderHistoryAdapter by lazy { buildOrderAdapter() }
    /**
     * The tracker is null until initView runs, and onDestroy resets and clears it.
     */
    private var scrollTracker: SlideTracker? = null

    override val currentPage: Page get() = Page.REPAYMENT_BILL

    override fun initView() {
        super.initView()
        EventTracker.onEnter(this, Constants.ORDER_HISTORY_EVENT, null)
        binding.listView.layoutManager = LinearLayoutManager(this)
        binding.listView.adapter = orderAdapter
        // The tracker is built from the list and this screen's page, and the reference is kept so
        // onDestroy can reset it.
        scrollTracker = ScrollTrackerFactory.createTracker(binding.listView, currentPage)
        // Loading starts only after the layout manager, adapter and tracker are in place.
        viewModel.loadSettledOrders()
    }

    override fun onDestroy() {
        // The ?. covers a destroy that happens before initView assigned the tracker.
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.onLeave(this, Constants.ORDER_HISTORY_EVENT, null)
        super.onDestroy()
    }

    override fun render(state: OrderHistoryViewModel.OrderHistoryState) {
        // The whole list is replaced each time. With an empty list the adapter shows its state
        // view.
        orderAdapter.submitList(state.orderList)
    }

    override fun handleEffect(effect: UiEffect) {
        // no-op
    }

    override fun inflateBinding(inflater: LayoutInflater): RecyclerLayoutBinding {
        val view = inflater.inflate(R.layout.activity_order_history, null, false)

        // Every child below is required; a missing one fails with its resource name.
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    StringDecoder.decode("", "") + view.resources.getResourceName(id)
                )

        // The title bar is only checked for presence and type. The list view is the only child
        // kept in the binding, and the root must be a LinearLayout.
        val listView = requireView(R.id.recycler_order_list) as RecyclerView
        requireView(R.id.title_bar) as TitleBar
        return RecyclerLayoutBinding(view as LinearLayout, listView)
    }

    private fun buildOrderAdapter(): OrderHistoryAdapter {
        val adapter = OrderHistoryAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            onOrderItemClick(adapter, position)
        }
        // With isStateViewEnable set, the layout_data_empty view appears whenever the list has no
        // items.
        adapter.setStateViewLayout(this, R.layout.layout_data_empty)
        adapter.isStateViewEnable = true
        return adapter
    }

    /**
     * getItem gives null for a position with no item. orEmpty then passes an empty id, which
     * OrderDetailActivity treats as blank and closes itself.
     */
    private fun onOrderItemClick(adapter: OrderHistoryAdapter, position: Int) {
        val item = adapter.getItem(position)
        val orderId = item?.orderId.orEmpty()
        val productName = item?.productName.orEmpty()
        OrderDetailActivity.start(this@OrderHistoryActivity, orderId, productName)
    }

    class OrderHistoryAdapter : BaseQuickAdapter<SettleBillBean, BaseViewHolder>() {
        override fun onCreateViewHolder(context: Context, group: ViewGroup, viewType: Int) =
            BaseViewHolder(group, R.layout.item_order_history)

        /**
         * Each row shows the product name, the amount (formatted by AmountFormatter, then passed
         * through MoneyUtils.cloneString) and the loan date. A null item sets nothing.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: SettleBillBean?) {
            item?.let {
                holder.setText(R.id.tv_product_name, it.productName)
                holder.setText(
                    R.id.tv_loan_amount,
                    MoneyUtils.cloneString(AmountFormatter.format(it.amount))
                )
                holder.setText(R.id.tv_borrowing_date, it.loanDate)
            }
        }
    }

    companion object {
        /**
         * No extras are passed, because the list comes from the view model once initView runs.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, OrderHistoryActivity::class.java))
        }

        // The padding step and the item click as TopPaddingSupplier and ItemClickRouter call them

        /** The screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: OrderHistoryActivity): Any = activity.applyDefaultPadding()

        /**
         * Only adapter and position are used; listAdapter and view are ignored.
         */
        @JvmStatic
        fun onOrderItemClick(
            adapter: OrderHistoryAdapter, activity: OrderHistoryActivity, listAdapter: BaseQuickAdapter<*, *>, view: View, position: Int
        ) = activity.onOrderItemClick(adapter, position)
    }
}
