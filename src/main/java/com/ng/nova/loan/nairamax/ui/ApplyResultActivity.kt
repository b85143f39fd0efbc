/*
 * Shows the outcome of applying for several loan products at once: a header whose icon, text and
 * footer follow the view model's status, and a list with one row per product. Callers launch it
 * through start, which puts a pass flag, a bank account and the product list into the intent.
 * initView reads them back, hands them to the view model, and finishes at once if the list is
 * empty. render draws each state and handleEffect acts on navigation effects. A scroll tracker and
 * page enter/leave events record usage between initView and onDestroy.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import app.constants.Constants
import binding.ProfileLayoutBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ApplyResultViewModel
import com.ng.nova.loan.nairamax.viewmodel.ApplyResultViewModel.ApplyResultEffect
import com.ng.nova.loan.nairamax.viewmodel.ApplyResultViewModel.ApplyResultState
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.util.StringDecoder
import format.AmountFormatter
import tracking.EventTracker
import tracking.ScrollTrackerFactory
import viewholder.BaseViewHolder

/**
 * 申请结果页面。
 *
 * 用于展示借款申请的处理结果，适用于多产品并发申请场景。内部维护一个 [ProductResultAdapter]
 * 列表，展示每个产品的申请状态（成功/失败）及具体错误信息，并在等待状态下展示带下划线的银行账户信息。
 */
class ApplyResultActivity :
        BaseActivity<
                ProfileLayoutBinding,
                ApplyResultViewModel.ApplyResultState,
                UiEffect,
                ApplyResultViewModel>() {

    /**
     * Assigned in setupProductList during initView. render submits to it, so a state rendered
     * before that point would hit an uninitialized lateinit.
     */
    private lateinit var productAdapter: ProductResultAdapter

    override val currentPage: Page
        get() = Page.MULTIPLE_APPLY_RESULT

    /**
     * 产品结果列表适配器，用于在结果页中渲染每一个产品的申请状态。
     *
     * 继承自 [BaseQuickAdapter]， 通过 [onCreateViewHolder] 和 [onBindViewHolder]
     * 分别处理视图创建和数据绑定。数据通过 [BaseQuickAdapter.submitList] 更新。
     */
    class ProductResultAdapter : BaseQuickAdapter<ProductInfoBean, BaseViewHolder>() {

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BaseViewHolder =
                BaseViewHolder(parent, R.layout.item_product_result)

        /**
         * Binds one row, and a null item leaves the recycled row unchanged. isSuccess is true only
         * when result equals the decoded constant, and it picks the background, the status icon
         * and whether error text shows.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: ProductInfoBean?) {
            val bean = item ?: return
            val isSuccess = bean.result == StringDecoder.decode("", "")

            // 背景色根据状态切换
            holder.itemView.setBackgroundResource(
                    if (isSuccess) R.drawable.bg_product_result_approved
                    else R.drawable.bg_product_result_rejected
            )

            holder.setText(R.id.tv_product_name, bean.productName.orEmpty())

            // A missing loan detail or amount falls back to a decoded default before formatting,
            // so the amount view is always set.
            val rawAmount = bean.loanApplyDetail?.amount ?: StringDecoder.decode("", "")
            val formatted = AmountFormatter.format(rawAmount)
            holder.setText(R.id.tv_loan_amount, MoneyUtils.cloneString(formatted))

            // 状态图标
            val ivIcon = holder.getView<ImageView>(R.id.iv_status_icon)
            val iconRes = if (isSuccess) R.drawable.ic_check_green else R.drawable.ic_check_red
            ivIcon.setImageResource(iconRes)

            // 错误信息（仅失败时显示）
            val tvError = holder.getView<TextView>(R.id.tv_error_message)
            // Error text shows only for a failed row with a non-blank message. Every other case
            // sets GONE, so a recycled row never keeps an earlier product's error.
            val bindErrorMessage = if (isSuccess) null else bean.errorMessage
            if (bindErrorMessage.isNullOrBlank() == false && !isSuccess) {
                tvError.visibility = View.VISIBLE
                tvError.text = bean.errorMessage
            } else {
                tvError.visibility = View.GONE
            }

            com.bumptech.glide.ImageLoader.loadRounded(
                    holder.getView<ImageView>(R.id.iv_product_icon),
                    bean.iconUrl,
                    3
            )
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ProfileLayoutBinding {
        val view = inflater.inflate(R.layout.activity_apply_result, null, false)
        // 逐个查找子视图，缺失时记录对应的资源 id 以便抛出异常
        var id = R.id.btn_back_home
        val btnBackHome: TextView? = ViewBindings.findChildViewById(view, R.id.btn_back_home)
        if (btnBackHome != null) {
            id = R.id.contact_tv
            val contactTv: TextView? = ViewBindings.findChildViewById(view, R.id.contact_tv)
            if (contactTv != null) {
                id = R.id.iv_status_icon
                val ivStatusIcon: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_status_icon)
                if (ivStatusIcon != null) {
                    id = R.id.rv_products
                    val rvProducts: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rv_products)
                    if (rvProducts != null) {
                        id = R.id.scroll_view
                        val scrollView: NestedScrollView? = ViewBindings.findChildViewById(view, R.id.scroll_view)
                        if (scrollView != null) {
                            id = R.id.title_bar
                            val titleBar: TitleBar? = ViewBindings.findChildViewById(view, R.id.title_bar)
                            if (titleBar != null) {
                                id = R.id.tv_hint_message
                                val tvHintMessage: TextView? = ViewBindings.findChildViewById(view, R.id.tv_hint_message)
                                if (tvHintMessage != null) {
                                    id = R.id.tv_status_text
                                    val tvStatusText: TextView? = ViewBindings.findChildViewById(view, R.id.tv_status_text)
                                    if (tvStatusText != null) {
                                        // Reached only when all eight child lookups succeeded. The
                                        // root is cast to ConstraintLayout, so a layout with
                                        // another root type fails here with ClassCastException.
                                        return ProfileLayoutBinding(
                                                view as ConstraintLayout,
                                                btnBackHome,
                                                contactTv,
                                                ivStatusIcon,
                                                rvProducts,
                                                scrollView,
                                                titleBar,
                                                tvHintMessage,
                                                tvStatusText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the lookup that returned null. For example, if rv_products is missing, id
        // was set to R.id.rv_products just before, so that resource name ends up in the exception
        // message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * Stays null when initView finishes early on an empty list, which is why onDestroy reaches it
     * only through safe calls.
     */
    private var scrollTracker: SlideTracker? = null

    override fun initView() {
        super.initView()
        EventTracker.trackPageEnter(this, Constants.PAGE_APPLY_RESULT, null)

        // Tracks the click before asking the view model. handleEffect opens FeedbackListActivity
        // when a NavigateToFeedback effect arrives.
        binding.titleBar.setOnRightIconClickListener {
            EventTracker.trackEvent(this, Constants.EVENT_RESULT_FEEDBACK, null, flags = 14)
            viewModel.toFeedback()
        }

        val hasPassed = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        val bankAccount = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        // A missing extra, or one of another type, becomes an empty list through the safe cast.
        // The element type is not checked by the cast.
        val products =
                intent.getSerializableExtra(StringDecoder.decode("", ""))
                        as? java.util.ArrayList<ProductInfoBean>
                        ?: java.util.ArrayList()

        // Returns before initData, the adapter, the tracker and the contact line are set up, so
        // none of the rest of initView runs.
        if (products.isEmpty()) {
            finish()
            return
        }

        viewModel.initData(hasPassed, bankAccount, products)
        // Must run before the first render, because render submits to productAdapter.
        setupProductList()

        com.bumptech.glide.CommonUtils.t(binding.titleText) { viewModel.onBackHomeClick() }

        scrollTracker = ScrollTrackerFactory.attach(binding.scrollView, currentPage)
        binding.listView.addOnItemTouchListener(
                object : RecyclerView.SimpleOnItemTouchListener() {
                    // Returns false, so the list never consumes touches. It only forwards each
                    // event, together with the scroll view's current scrollY, to the tracker.
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        scrollTracker?.onTouch(e, binding.scrollView.scrollY)
                        return false
                    }
                }
        )

        // Takes the value of the first config whose code equals the decoded key. The result is an
        // empty string when the session data, the configs, a match or the value is missing.
        val serviceContact =
                UserSession.initData
                        ?.mConfigs
                        ?.find { it.code == StringDecoder.decode("", "") }
                        ?.value
                        .orEmpty()
        binding.subtitleText.apply {
            val builder = android.text.SpannableStringBuilder()
            // The app name fills the first line, and the newline puts the clickable contact on a
            // line of its own.
            builder.append(context.getResources().getString(R.string.app_name) + "\n")
            val span =
                    object : android.text.style.ClickableSpan() {
                        override fun onClick(view: View) {
                            val text = serviceContact
                            // Regex.matches needs the whole contact string to fit the email
                            // pattern. Anything else is handed to the dialer.
                            if (Regex(Constants.EMAIL_PATTERN).matches(text)) {
                                AppUtils.openEmail(this@ApplyResultActivity, serviceContact)
                            } else {
                                AppUtils.openDialer(this@ApplyResultActivity, serviceContact)
                            }
                        }
                        // Keeps the base drawing state, then applies the hint colour and removes
                        // the underline a ClickableSpan would otherwise draw.
                        override fun updateDrawState(ds: android.text.TextPaint) {
                            super.updateDrawState(ds)
                            ds.color = ContextCompat.getColor(this@ApplyResultActivity, R.color.hint_text_color)
                            ds.isUnderlineText = false
                        }
                    }
            // The span starts after the app-name line. For example, a five-character name gives
            // start = 6, and the span covers the label plus the contact.
            val start = builder.length
            builder.append("Contact us:" + serviceContact)
            builder.setSpan(span, start, builder.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(android.text.SpannedString(builder))
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and a highlightColor
            // of 0 removes the tint shown while pressing.
            movementMethod = android.text.method.LinkMovementMethod.getInstance()
            highlightColor = 0
        }
    }

    /** 初始化产品申请结果列表。 */
    private fun setupProductList() {
        productAdapter = ProductResultAdapter()
        binding.listView.adapter = productAdapter
    }

    /**
     * Sets the header for the current status, then always replaces the list rows, so every state
     * carries the full product list.
     */
    override fun render(state: ApplyResultState) {
        // 设置状态图标及文案
        when (state.status) {
            ApplyResultState.Status.WAITING -> {
                binding.iconImage.setImageResource(R.drawable.ic_waiting)
                binding.actionText.text = StringDecoder.decode("", "")

                binding.footerText.visibility = View.VISIBLE
                binding.footerText.text =
                        android.text.SpannedString(
                                android.text.SpannableStringBuilder().apply {
                                    append(StringDecoder.decode("", ""))
                                    val underlineSpan = android.text.style.UnderlineSpan()
                                    // start is taken after the prefix is appended, so only the
                                    // bank account text is underlined.
                                    val start = length
                                    append(state.bankAccount)
                                    setSpan(
                                            underlineSpan,
                                            start,
                                            length,
                                            android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                        )
            }
            ApplyResultState.Status.REJECTED -> {
                binding.iconImage.setImageResource(R.drawable.ic_rejected)
                binding.actionText.text = StringDecoder.decode("", "")

                // Hiding the footer keeps a bank account shown by an earlier WAITING state from
                // staying visible.
                binding.footerText.visibility = View.GONE
            }
        }

        // 将产品列表数据
        productAdapter.submitList(state.products)
    }

    /**
     * Any effect other than these two is ignored.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ApplyResultEffect.NavigateToHome -> {
                finish()
            }
            is ApplyResultEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(this)
            }
        }
    }

    /** 快速入口，启动结果页并附带数据。 */
    companion object {
        /**
         * Writes the same three decoded keys that initView reads. An empty products list makes the
         * new screen close right after opening.
         */
        fun start(
                context: Context,
                isSuccess: Boolean,
                bankAccount: String,
                products: java.util.ArrayList<ProductInfoBean>
        ) {
            android.content.Intent(context, ApplyResultActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), isSuccess)
                putExtra(StringDecoder.decode("", ""), bankAccount)
                putExtra(StringDecoder.decode("", ""), products)

                context.startActivity(this)
            }
        }

        // The padding step and the back-home click as TopPaddingSupplier and MultiActivityFunction call them

        /** The screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: ApplyResultActivity): Any = activity.applyDefaultPadding()

        /**
         * Forwards to the view model's back-home handler and returns Unit to satisfy the Any
         * result type.
         */
        @JvmStatic
        fun handleBackHomeClick(activity: ApplyResultActivity, view: View): Any {
            activity.viewModel.onBackHomeClick()
            return Unit
        }
    }

    /**
     * Resets the tracker before dropping it, and sends the page-leave event while the activity is
     * still alive, before super.onDestroy.
     */
    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.trackPageLeave(this, Constants.PAGE_APPLY_RESULT, null)
        super.onDestroy()
    }
}
