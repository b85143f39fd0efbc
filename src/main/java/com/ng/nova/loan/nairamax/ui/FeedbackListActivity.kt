/*
 * Shows the feedback categories in a list and sends a tapped category to either a detail screen or
 * the free-form feedback screen. initView attaches the lazily built adapter, hooks a slide tracker
 * onto the list's touch stream and asks the view model to load the list. The view model pushes
 * state into render, which hands the list to the adapter, and effects into handleEffect, which
 * starts the next activity. Page start and end tracking calls are paired across initView and
 * onDestroy, and the companion exposes the click handler and padding callback as static functions
 * that take the activity.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import app.constants.Constants
import binding.FeedbackListBinding
import androidx.viewbinding.ViewBindings
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.FeedbackBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.FeedbackListViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import com.chad.library.adapter4.BaseQuickAdapter
import tracking.ScrollTrackerFactory
import app.util.StringDecoder
import tracking.EventTracker
import viewholder.BaseViewHolder

/**
 * Feedback category list page.
 */
class FeedbackListActivity : BaseActivity<FeedbackListBinding, FeedbackListViewModel.FeedbackListState, UiEffect, FeedbackListViewModel>() {

    /**
     * Built on first access. A click looks up the item at the position and ignores a null result.
     * Otherwise it records a select event carrying the item's type and passes the item to the view
     * model, whose effect then decides where to go.
     */
    private val feedbackAdapter by lazy {
        FeedbackListAdapter().also { adapter ->
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position)
                if (item != null) {
                    EventTracker.trackEvent(this@FeedbackListActivity, Constants.ITEM_CLICK_EVENT, Action.SELECT, null, item.type, 20)
                    viewModel.onItemClick(item)
                }
            }
        }
    }

    /**
     * Created in initView and dropped in onDestroy; the touch listener reads it with ?. so any
     * event after teardown does nothing.
     */
    private var scrollTracker: SlideTracker? = null

    override var setTopPadding: () -> Unit = {
        // Pad the root for the system bars, leaving the top edge unpadded
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
    }

    override fun initView() {
        super.initView()
        EventTracker.onPageStart(this, Constants.PAGE_EVENT, null)
        binding.titleBar.applyStatusBarInset()

        binding.feedbackListRv.adapter = feedbackAdapter

        // 滑动轨迹 — 底层读数据，不消费 TouchEvent
        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
        // Each touch offered to the list reaches onInterceptTouchEvent, which feeds it to the
        // tracker along with the outer scroll view's current scrollY, for example 340 after
        // scrolling down. Returning false lets the RecyclerView and its item clicks handle the
        // event as usual.
        binding.feedbackListRv.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                scrollTracker?.onTouch(e, binding.scrollView.scrollY)
                return false
            }
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(d: Boolean) {}
        })

        viewModel.loadFaqList()
    }

    override fun onDestroy() {
        // The tracker is reset and released before the page-end event and before super.onDestroy,
        // closing the page-start call made in initView.
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.onPageEnd(this, Constants.PAGE_EVENT, null)
        super.onDestroy()
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is FeedbackListViewModel.FeedbackListEffect.NavigateToDetail -> {
                // A bean with a null type passes an empty string instead, so type null with
                // content "x" starts the detail screen with ("", "x").
                FeedbackDetailActivity.start(this, effect.bean.type ?: "", effect.bean.content)
            }
            is FeedbackListViewModel.FeedbackListEffect.NavigateToOthers -> {
                FeedbackOthersActivity.start(this)
            }
            else -> {}
        }
    }

    /**
     * Inflated without a parent. Each required child id is stored in missingId just before its
     * lookup, so when a lookup fails the exception names the first absent id. For example, if
     * feedback_list_rv is absent, the first two checks pass, missingId holds feedback_list_rv, and
     * its resource name ends the message. circle_view, feedback_intro_tv and hello_img are only
     * checked for presence, and the root must be a ConstraintLayout for the final cast.
     */
    override fun inflateBinding(inflater: LayoutInflater): FeedbackListBinding {
        val view = inflater.inflate(R.layout.activity_feedback_list, null, false)
        // Bind the required child views; the first missing one is reported
        var missingId = R.id.circle_view
        if (ViewBindings.findChildViewById<View>(view, R.id.circle_view) != null) {
            missingId = R.id.feedback_intro_tv
            if (ViewBindings.findChildViewById<TextView>(view, R.id.feedback_intro_tv) != null) {
                missingId = R.id.feedback_list_rv
                val feedbackListRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.feedback_list_rv)
                if (feedbackListRv != null) {
                    missingId = R.id.hello_img
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.hello_img) != null) {
                        missingId = R.id.scroll_view
                        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, R.id.scroll_view)
                        if (scrollView != null) {
                            missingId = R.id.title_bar
                            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
                            if (titleBar != null) {
                                return FeedbackListBinding(view as ConstraintLayout, feedbackListRv, scrollView, titleBar)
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

    /**
     * 渲染状态到 UI — 只負責把數據放進 UI，不含業務邏輯。
     */
    override fun render(state: FeedbackListViewModel.FeedbackListState) {
        // Every render hands the state's whole list to submitList, replacing what the adapter
        // showed before.
        feedbackAdapter.submitList(state.feedbackList)
    }

    class FeedbackListAdapter : BaseQuickAdapter<FeedbackBean, BaseViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_feedback_list)
        }

        /**
         * Only the type text is bound; a null item leaves the row as it was.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: FeedbackBean?) {
            item?.let { holder.setText(R.id.tv_feedback_item, it.type) }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackListActivity::class.java))
        }

        // The screen's parts as the dispatchers call them (FeedbackListSupplier, ItemClickRouter).

        /** A list adapter whose item clicks go to [onFeedbackItemClick], as the screen's own adapter's do. */
        @JvmStatic
        fun createFeedbackAdapter(activity: FeedbackListActivity): Any = FeedbackListAdapter().also { adapter ->
            adapter.setOnItemClickListener { a, view, position -> onFeedbackItemClick(adapter, activity, a, view, position) }
        }

        /**
         * Takes the same steps as the lambda in feedbackAdapter. A position with no item returns
         * early; otherwise a select event with the item's type is sent and the item goes to the
         * activity's view model.
         */
        @JvmStatic
        fun onFeedbackItemClick(adapter: FeedbackListAdapter, activity: FeedbackListActivity, listAdapter: Any?, view: View, position: Int) {
            val item = adapter.getItem(position) ?: return
            EventTracker.trackEvent(activity, Constants.ITEM_CLICK_EVENT, Action.SELECT, null, item.type, 20)
            activity.viewModel.onItemClick(item)
        }

        /**
         * Runs the activity's setTopPadding lambda, which registers the insets listener on the
         * root. It then returns Unit typed as Any for callers that expect a value.
         */
        @JvmStatic
        fun applyTopPadding(activity: FeedbackListActivity): Any {
            activity.setTopPadding()
            return Unit
        }
    }
}
