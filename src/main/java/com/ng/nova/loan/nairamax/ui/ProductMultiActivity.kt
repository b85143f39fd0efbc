/*
 * Runs the screen where the user picks several loan products, a withdrawal account and then
 * applies for all of them at once. initView reads product IDs from the intent, wires the
 * listeners, and asks the view model either to load those products or, when there are none, to
 * request the user process. Each new view-model state reaches render, which refreshes the list,
 * the select-all box, the total, the account row and the apply button; one-off events go to
 * handleEffect. Selection changes flip isSelect on the adapter's items in place and are then
 * pushed to the view model, whose next state comes back through render. The companion functions
 * are the handlers that listeners call, and isUpdatingCheckbox is shared between render and
 * onSelectAllChanged.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.chad.library.adapter4.BaseQuickAdapter
import binding.ActivityProductMultiBinding
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.bean.ProductInfoBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ProductMultiViewModel
import com.ng.nova.loan.nairamax.widget.BottomBankListPop
import com.ng.nova.loan.nairamax.widget.BottomListDataPop
import com.ng.nova.loan.nairamax.widget.BottomNoticePop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import com.ng.nova.loan.nairamax.widget.TitleBar
import format.AmountFormatter
import tracking.EventTracker
import app.constants.Constants
import tracking.ScrollTrackerFactory
import app.util.StringDecoder

class ProductMultiActivity : BaseActivity<ActivityProductMultiBinding, ProductMultiViewModel.ProductState, UiEffect, ProductMultiViewModel>() {

    /**
     * Assigned in initView; render and every handler read it, and a lateinit property throws if
     * read before assignment.
     */
    private lateinit var productAdapter: ProductAdapter

    /** 防标记：代码设置 Checkbox 状态时，跳过 OnCheckedChangeListener */
    private var isUpdatingCheckbox = false

    /**
     * Created in initView and reset and cleared in onDestroy; the list's touch listener uses a
     * safe call, so touches after destroy are ignored.
     */
    private var scrollTracker: SlideTracker? = null

    /**
     * Registered as a field initializer because AndroidX needs result launchers registered before
     * the activity is started; OK results refresh the bank list.
     */
    private val addBankCardLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onAddBankCardResult(it) }

    /**
     * Only installs the root's insets listener; padding is applied later, each time insets are
     * dispatched. It is invoked through applyTopPadding.
     */
    override var setTopPadding: (() -> Unit)? = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAboveKeyboard)
    }

    override fun initView() {
        super.initView()
        // Paired with endPage in onDestroy.
        EventTracker.startPage(this, Constants.EVENT_PAGE_PRODUCT_MULTI, null)

        // 从 Intent 读取产品 ID
        val ids = intent.getStringArrayListExtra(StringDecoder.decode("", "")) ?: emptyList()
        // A missing extra becomes an empty list, which sends the screen down the
        // requestUserProcess branch at the end of initView.
        viewModel.productIdList = ids

        // 右侧反馈按钮
        binding.titleBar.onRightIconClickListener = { onNavigateToFeedback(this) }
        binding.titleBar.applyStatusBarInset()

        // 产品列表 Adapter
        productAdapter = ProductAdapter()
        // A tap on a row flips that product's selection through onProductToggle.
        productAdapter.setOnItemClickListener { source, view, position ->
            onProductToggle(productAdapter, this, source, view, position)
        }
        // Only taps on the row's repayment_layout child open the repayment trial; other taps reach
        // the row click above.
        productAdapter.addOnItemChildClickListener(R.id.repayment_layout) { source, view, position ->
            onRepaymentClick(productAdapter, this, source, view, position)
        }

        // 客服联系方式
        val customValue =
            UserSession.initData?.mConfigs?.find { it.code == StringDecoder.decode("", "") }?.value ?: ""
        val ssb = SpannableStringBuilder()
        ssb.append(resources.getString(R.string.contact_tip))
        val contact = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // matches needs the whole value to fit the pattern, so text that merely contains
                // an email falls through to the dialer.
                val matcher = Constants.EMAIL_PATTERN.toRegex().matches(customValue)
                if (matcher) {
                    AppUtils.openEmail(this@ProductMultiActivity, customValue)
                } else {
                    AppUtils.openDialer(this@ProductMultiActivity, customValue)
                }
            }

            // Shows the contact in sub_text_color without an underline, instead of the default
            // link style.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@ProductMultiActivity, R.color.sub_text_color)
                ds.isUnderlineText = false
            }
        }
        // The start is taken after the tip text is appended, so only the contact value becomes
        // clickable.
        val start = ssb.length
        ssb.append(customValue)
        ssb.setSpan(contact, start, ssb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvContactTip.text = SpannedString(ssb)
        // A ClickableSpan gets taps only when a movement method such as LinkMovementMethod is set;
        // the transparent highlight hides the press highlight.
        binding.tvContactTip.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContactTip.highlightColor = Color.TRANSPARENT

        // 底部安全提示
        binding.infoBannerText.text = "Your information is always protected with " + getString(R.string.app_name) + "’s secure system."

        binding.rvProductList.adapter = productAdapter

        // 全选 Checkbox — 代码设置时跳过 listener
        binding.cbSelectAll.setOnCheckedChangeListener { button, isChecked -> onSelectAllChanged(this, button, isChecked) }

        // 贷款协议按钮
        com.bumptech.glide.CommonUtils.t(binding.tvAgreement) { onAgreementClick(this, it) }

        // 提款账户选择
        com.bumptech.glide.CommonUtils.t(binding.layoutWithdrawalAccount) { handleWithdrawalAccountClick() }

        // 申请按钮
        com.bumptech.glide.CommonUtils.t(binding.btnGetMoney) { onSubmitClick(this, it) }

        // Tracks sliding on the outer scroll view for the MULTIPLE_WITHDRAWAL page.
        scrollTracker = ScrollTrackerFactory.create(
            binding.scrollView,
            Page.MULTIPLE_WITHDRAWAL
        )
        // Touches over the list are also reported to the tracker with the scroll view's current
        // scrollY; returning false never intercepts, so scrolling and item clicks carry on as
        // usual.
        binding.rvProductList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                scrollTracker?.onTouch(e, binding.scrollView.scrollY)
                return false
            }
        })

        // Products named in the intent are loaded by ID; otherwise the view model requests the
        // user process.
        if (viewModel.productIdList.isNotEmpty()) {
            viewModel.initProductByList()
        }else{
            viewModel.requestUserProcess()
        }
    }

    /**
     * The tracker is reset before its reference is dropped, and page tracking ends before the base
     * class is torn down.
     */
    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.endPage(this, Constants.EVENT_PAGE_PRODUCT_MULTI, null)
        super.onDestroy()
    }

    /**
     * Called with each view-model state; it only reflects the state and never writes back to the
     * view model.
     */
    override fun render(state: ProductMultiViewModel.ProductState) {
        productAdapter.submitList(state.productList)

        // 产品数量 > 1 才显示全选，否则隐藏
        binding.cbSelectAll.visibility =
            if (state.productList.size > 1) View.VISIBLE else View.GONE
        // A blank total is replaced with a fixed default before it is formatted for display.
        val amount = state.totalSelectedAmount.ifBlank { StringDecoder.decode("", "") }
        binding.tvLoanAmount.text = MoneyUtils.cloneString(amount)

        // 全选状态同步（跳过 listener，避免循环）
        if (binding.cbSelectAll.isChecked != state.allSelected) {
            isUpdatingCheckbox = true
            binding.cbSelectAll.isChecked = state.allSelected
            isUpdatingCheckbox = false
        }

        // 提款账户显示
        if (state.withdrawalAccount.isNotBlank()) {
            binding.tvAddAccount.visibility = View.GONE
            binding.tvWithdrawalAccount.visibility = View.VISIBLE
            binding.arrowIv.visibility = View.VISIBLE
            binding.tvWithdrawalAccount.text = state.withdrawalAccount
        } else {
            binding.tvAddAccount.visibility = View.VISIBLE
            binding.tvWithdrawalAccount.visibility = View.GONE
            binding.arrowIv.visibility = View.GONE
        }

        // 申请按钮启用状态
        binding.btnGetMoney.isEnabled = state.isGetMoneyEnabled
    }

    /**
     * Handles one-off events from the view model; the three cases below are the only ones handled.
     */
    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ProductMultiViewModel.ProductEffect.SubmitSuccess -> {
                // 是否存在结果匹配的子申请
                val skip = effect.result?.any { it.result == StringDecoder.decode("", "") } ?: false
                // Reads the account from the current state at the moment the effect arrives.
                val account = viewModel.container.stateFlow.value.withdrawalAccount
                ApplyResultActivity.start(
                    this,
                    skip,
                    account,
                    effect.result
                )
                // Finishes so that going back from the result screen does not return here.
                finish()
            }
            is ProductMultiViewModel.ProductEffect.ShowSelectPop -> {
                val popupInfo = PopupInfo()
                popupInfo.c = null
                popupInfo.e = false
                popupInfo.a = false
                popupInfo.b = false
                popupInfo.d = false
                // A notice with a single button, whose press only records an event; it changes no
                // selection.
                val pop = BottomNoticePop(
                    this,
                    StringDecoder.decode("", ""),
                    resources.getString(R.string.select_all_notice),
                    currentPage
                )
                pop.setSingle(true)
                pop.setPositiveText(StringDecoder.decode("", ""))
                pop.setPositiveListener { EventTracker.track(this, Constants.EVENT_SELECT_NOTICE_CONFIRM) }
                pop.popupInfo = popupInfo
                pop.show()

            }
            is ProductMultiViewModel.ProductEffect.NavigateToFeedback -> {
                FeedbackListActivity.start(this)
            }
        }
    }

    // ─── 提款账户 ────────────────────────────────────────────────────────────

    /**
     * 处理提款账户点击：有账户列表时弹出选择，无账户时跳转添加页。
     */
    private fun handleWithdrawalAccountClick() {
        // Works on a snapshot of the state taken when the row is tapped.
        val state = viewModel.container.stateFlow.value
        if (state.bankList.isNotEmpty()) {
            showBankListPop(state.bankList)
            EventTracker.track(this, Constants.EVENT_SHOW_BANK_LIST)
        } else {
            navigateToAddBankCard()
            EventTracker.track(this, Constants.EVENT_ADD_BANK_CARD)
        }
    }

    /**
     * 跳转添加银行卡页面。
     * 收集当前全部产品的 ID 传入。
     */
    private fun navigateToAddBankCard() {
        val state = viewModel.container.stateFlow.value
        // 添加银行卡页面始终接收全部产品 ID
        val allProductIds = state.productList.mapNotNull { it.productId }
        addBankCardLauncher.launch(
            AccountAddActivity.createIntent(this, ArrayList(allProductIds))
        )
    }

    /**
     * AddBankCard 页面结果回调。
     */
    private fun onAddBankCardResult(result: ActivityResult) {
        // Only an OK result reloads the banks; a cancelled add leaves the list as it was. The
        // reload uses productIdList, the IDs from the launching intent.
        if (result.resultCode == RESULT_OK) {
            viewModel.getBankList(viewModel.productIdList)
        }
    }

    /**
     * 弹出银行卡列表 BottomSheet 供用户切换。
     */
    private fun showBankListPop(bankList: List<BankDataBean>) {
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.a = false
        popupInfo.b = false
        popupInfo.d = false
        popupInfo.e = true
        // The listener is called with a chosen account, or with null for the add-account entry;
        // onBankSelected handles both.
        val pop = BottomBankListPop(this, bankList, currentPage)
        pop.onSelectListener = { bean -> onBankSelected(this, bean) }
        pop.popupInfo = popupInfo
        pop.show()
    }

    /**
     * 贷款协议选择弹窗，复用 BottomListDataPop。
     */
    private fun showAgreementDialog() {
        val products = viewModel.container.stateFlow.value.productList
        // A null name becomes an empty string, so positions in the pop match productList.
        // openLoanAgreement reads productList at the same index.
        val productNameList = products.map { it.productName ?: "" }
        val popupInfo = PopupInfo()
        popupInfo.c = null
        popupInfo.e = false
        popupInfo.b = false
        popupInfo.a = false
        popupInfo.d = false
        val pop = BottomListDataPop(
            this,
            StringDecoder.decode("", ""),
            productNameList,
            popTrackedPage = currentPage
        )
        // The index is resolved against the state current at pick time, not at the time the pop
        // was shown.
        pop.setItemSelectListener { index, name -> openLoanAgreement(this, index, name) }
        pop.popupInfo = popupInfo
        pop.show()
    }

    // ─── 辅助 ────────────────────────────────────────────────────────────────

    private fun syncSelectionToViewModel() {
        // Hands the view model copy() results of every adapter item, selected or not, after a
        // toggle has changed isSelect in place.
        viewModel.updateSelection(productAdapter.items.map { it.copy() })
    }

    /**
     * Finds each required view in turn, with id naming the lookup being tried. On the first miss,
     * run returns early and id still names that view, so the exception reports it. Example: if
     * tv_agreement were absent, the message would end with its resource name. Views that are only
     * checked for existence must be present too, even though they are not stored.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityProductMultiBinding {
        // Inflated without a parent; the root must be a ConstraintLayout for the cast below.
        val view = inflater.inflate(R.layout.activity_product_multi, null, false)
        // 依次查找布局中的必需控件，缺失时抛出带资源名的异常
        var id = R.id.account_title
        run {
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.arrow_iv
            val arrowIv = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.btn_get_money
            val btnGetMoney = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.cb_select_all
            val cbSelectAll = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@run
            id = R.id.info_banner_text
            val infoBannerText = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.layout_agreement
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = R.id.layout_withdrawal_account
            val layoutWithdrawalAccount = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.left_icon
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.list_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.loan_amount_card
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = R.id.product_list_layout
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) return@run
            id = R.id.right_icon
            if (ViewBindings.findChildViewById<View>(view, id) == null) return@run
            id = R.id.rv_product_list
            val rvProductList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run
            id = R.id.scroll_view
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, id) ?: return@run
            id = R.id.secure_layout
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@run
            id = R.id.tips_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.title_bar
            val titleBar = ViewBindings.findChildViewById<TitleBar>(view, id) ?: return@run
            id = R.id.tv_add_account
            val tvAddAccount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_agreement
            val tvAgreement = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_contact_tip
            val tvContactTip = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_loan_amount
            val tvLoanAmount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.tv_loan_amount_title
            if (ViewBindings.findChildViewById<TextView>(view, id) == null) return@run
            id = R.id.tv_withdrawal_account
            val tvWithdrawalAccount = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            return ActivityProductMultiBinding(
                view as ConstraintLayout,
                arrowIv,
                btnGetMoney,
                cbSelectAll,
                infoBannerText,
                layoutWithdrawalAccount,
                rvProductList,
                scrollView,
                titleBar,
                tvAddAccount,
                tvAgreement,
                tvContactTip,
                tvLoanAmount,
                tvWithdrawalAccount
            )
        }
        // Builds the message from a fixed prefix and the full resource name of the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    // ══════════════════════════════════════════════════════════════════════
    // Adapter
    // ══════════════════════════════════════════════════════════════════════

    class ProductAdapter : com.chad.library.adapter4.BaseQuickAdapter<ProductInfoBean, viewholder.BaseViewHolder>() {

        /**
         * Each holder inflates item_product_multi.
         */
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): viewholder.BaseViewHolder = viewholder.BaseViewHolder(parent, R.layout.item_product_multi)

        override fun onBindViewHolder(
            holder: viewholder.BaseViewHolder,
            position: Int,
            item: ProductInfoBean?
        ) {
            // A null item leaves the holder unbound.
            if (item == null) return

            // 产品图标 + 名称
            com.bumptech.glide.ImageLoader.loadRounded(
                holder.getView<ImageView>(R.id.iv_product_logo),
                item.iconUrl,
                5
            )
            holder.setText(R.id.tv_product_name, item.productName)

            // 选择状态图标（无动画，替换图片）
            holder.getView<ImageView>(R.id.select_iv).setImageResource(
                if (item.isSelect) R.drawable.ic_product_checked
                else R.drawable.ic_product_normal
            )

            // 借款详情（来自 ApplyDetailBean）
            item.loanApplyDetail?.run {
                holder.setText(R.id.tv_loan_amount, MoneyUtils.cloneString(AmountFormatter.formatAmount(amount)))
                holder.setText(
                    R.id.tv_loan_period,
                    ((emi ?: StringDecoder.decode("", "")) + " Periods")
                )
                holder.setText(R.id.tv_repayment_account, MoneyUtils.cloneString(AmountFormatter.formatAmount(repayAmount)))
                holder.setText(R.id.original_price_tv, MoneyUtils.cloneString(AmountFormatter.formatAmount(this.repayAmountOri)))
                // The original price is hidden when repayAmountOri is null or blank.
                holder.setGone(R.id.original_price_tv, repayAmountOri.isNullOrBlank())
            }

            // 原价删除线
            holder.getView<TextView>(R.id.original_price_tv).apply {
                // OR-ing the strike flag on every bind is harmless, because setting a bit that is
                // already set leaves the flags unchanged.
                paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                paint.isAntiAlias = true
            }
        }
    }

    /**
     * Passed to the pops as the page to track against.
     */
    override val currentPage: Page
        get() = Page.MULTIPLE_WITHDRAWAL

    companion object {
        /**
         * 启动多产品申请页。
         *
         * @param context   Activity 或 Fragment 的 Context
         * @param idList    产品 ID 列表
         */
        fun start(context: Context, idList: List<String>) {
            // The IDs go in as an ArrayList, which initView reads back with
            // getStringArrayListExtra.
            val intent = Intent(context, ProductMultiActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), ArrayList(idList))
            }
            context.startActivity(intent)
        }

        // The handlers that the dispatchers (ProductMultiCallback, ProductMultiClickFunction,
        // ProductMultiSupplier, ProductQuotaItemClickListener) call

        @JvmStatic
        fun onAddBankCardResult(activity: ProductMultiActivity, result: ActivityResult) = activity.onAddBankCardResult(result)

        /** An agreement picked from the list pop: the product's loan agreement opens. */
        @JvmStatic
        fun openLoanAgreement(activity: ProductMultiActivity, index: Int, name: String?) {
            // The index must be within the current product list, or the list access throws; a
            // product without an agreement opens an empty URL.
            val loanApplyDetail = activity.viewModel.container.stateFlow.value.productList[index].loanApplyDetail
            WebkitActivity.start(activity, loanApplyDetail?.loanAgreement ?: "", name, page = Page.LOAN_AGREEMENT)
            EventTracker.trackClick(activity, Constants.EVENT_AGREEMENT_ITEM, name)
        }

        /** An account picked from the account pop, or (none) the entry to add one. */
        @JvmStatic
        fun onBankSelected(activity: ProductMultiActivity, bean: BankDataBean?): Any {
            // A null account comes from the pop's add entry.
            if (bean == null) {
                activity.navigateToAddBankCard()
                EventTracker.track(activity, Constants.EVENT_ADD_BANK_CARD)
            } else {
                activity.viewModel.updateSelectedBank(bean)
                EventTracker.track(activity, Constants.EVENT_BANK_SELECT)
            }
            // Returns Unit as Any so that callers can treat every handler the same way.
            return Unit
        }

        @JvmStatic
        fun onSubmitClick(activity: ProductMultiActivity, view: View): Any {
            // Sends the request only; the result comes back as an effect.
            activity.viewModel.submitSelectedProducts()
            EventTracker.track(activity, Constants.EVENT_GET_MONEY)
            return Unit
        }

        @JvmStatic
        fun onAgreementClick(activity: ProductMultiActivity, view: View): Any {
            activity.showAgreementDialog()
            EventTracker.track(activity, Constants.EVENT_AGREEMENT)
            return Unit
        }

        @JvmStatic
        fun onAddBankClick(activity: ProductMultiActivity, view: View): Any {
            // Takes the same path as tapping the withdrawal-account row.
            activity.handleWithdrawalAccountClick()
            return Unit
        }

        @JvmStatic
        fun onNavigateToFeedback(activity: ProductMultiActivity): Any {
            EventTracker.track(activity, Constants.EVENT_FEEDBACK)
            // The feedback screen opens when the view model emits NavigateToFeedback.
            activity.viewModel.toFeedback()
            return Unit
        }

        @JvmStatic
        fun createProductAdapter(activity: ProductMultiActivity): Any = ProductAdapter()

        @JvmStatic
        fun applyTopPadding(activity: ProductMultiActivity): Any {
            // Does nothing when setTopPadding is null.
            activity.setTopPadding?.invoke()
            return Unit
        }

        /** A product's "repayment plan": its repayment trial opens. */
        @JvmStatic
        fun onRepaymentClick(adapter: ProductAdapter, activity: ProductMultiActivity, source: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // position is used unchecked, so it must be a valid index; a missing name or process
            // flag becomes an empty string.
            val item = adapter.items[position]
            RepaymentTrialActivity.start(activity, item.loanApplyDetail, item.productName ?: "", UserSession.processInfo?.processFlag ?: "")
            EventTracker.trackClick(activity, Constants.EVENT_REPAYMENT_DETAIL, item.productId)
        }

        // The select-all box, the product toggle and the root's insets listener as the dispatchers
        // (CompoundCheckListener, ItemClickRouter, WindowInsetsRouter) call them

        /** "Select all" (un)selects every product; a change made by the screen itself is skipped. */
        @JvmStatic
        fun onSelectAllChanged(activity: ProductMultiActivity, button: android.widget.CompoundButton, isChecked: Boolean) {
            // Skips changes that render makes while syncing the box to the state.
            if (activity.isUpdatingCheckbox) return
            val adapter = activity.productAdapter
            // With an empty list, nothing changes and no event is tracked.
            if (adapter.items.isNotEmpty()) {
                adapter.items.forEach { it.isSelect = isChecked }
                // Every row is redrawn, because each item's isSelect was changed in place.
                adapter.notifyDataSetChanged()
                activity.syncSelectionToViewModel()
                EventTracker.track(activity, if (isChecked) Constants.EVENT_SELECT_ALL else Constants.EVENT_UNSELECT_ALL)
            }
        }

        /** A product row (un)selects that product. */
        @JvmStatic
        fun onProductToggle(adapter: ProductAdapter, activity: ProductMultiActivity, source: BaseQuickAdapter<*, *>, view: View, position: Int) {
            // Positions outside the list are ignored.
            val item = adapter.items.getOrNull(position) ?: return
            // Flips the flag in place; the select-all box catches up when the new state reaches
            // render.
            item.isSelect = !item.isSelect
            activity.syncSelectionToViewModel()
            EventTracker.trackClick(
                activity,
                if (item.isSelect) Constants.EVENT_PRODUCT_SELECT else Constants.EVENT_PRODUCT_UNSELECT,
                item.productId
            )
        }

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun applyTopInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)
    }
}
