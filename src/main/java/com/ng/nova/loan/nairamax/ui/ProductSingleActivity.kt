package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import binding.ActivityProductSingleBinding
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AppUtils
import com.ng.nova.loan.nairamax.utils.MoneyUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.ProductSingleViewModel
import com.ng.nova.loan.nairamax.viewmodel.ProductSingleViewModel.ProductEffect
import com.ng.nova.loan.nairamax.viewmodel.ProductSingleViewModel.ProductState
import com.ng.nova.loan.nairamax.widget.BottomBankListPop
import com.ng.nova.loan.nairamax.widget.SlideTracker
import app.util.StringDecoder
import format.AmountFormatter
import tracking.ScrollTrackerFactory

/**
 * The single-product withdrawal screen: the product's loan detail, the account the money goes to (chosen from
 * the user's accounts, or a new one added), the loan agreement and the submit button.
 */
class ProductSingleActivity : BaseActivity<ActivityProductSingleBinding, ProductState, UiEffect, ProductSingleViewModel>() {

    override val currentPage: Page
        get() = Page.SINGLE_WITHDRAWAL

    private var scrollTracker: SlideTracker? = null

    // A new account was added: reload the accounts, the new one is the default
    private val addBankCardLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result -> onBankCardAdded(this, result) }

    // The title bar reaches under the status bar; the bottom stays above the system bars and the keyboard
    override var setTopPadding: (() -> Unit)? = { ProductSingleSupplier(this, 0).invoke() }

    override fun inflateBinding(inflater: LayoutInflater): ActivityProductSingleBinding =
        ActivityProductSingleBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        val product = intent.getStringArrayExtra(StringDecoder.decode("", ""))
        val productName = product?.getOrNull(0).orEmpty()
        val productId = product?.getOrNull(1).orEmpty()

        binding.titleBar.applyStatusBarInset()
        binding.titleBar.setTitle(productName)
        binding.titleBar.setOnRightIconClickListener { ProductSingleSupplier(this, 1).invoke() }

        // The clicks go through the dispatcher ProductSingleFunction, by its selectors
        CommonUtils.t(binding.tvRepaymentPlan, ProductSingleFunction(this, 0))
        CommonUtils.t(binding.tvAgreement, ProductSingleFunction(this, 1))
        CommonUtils.t(binding.layoutWithdrawalAccount, ProductSingleFunction(this, 2))
        CommonUtils.t(binding.btnGetMoney, ProductSingleFunction(this, 3))

        scrollTracker = ScrollTrackerFactory.create(binding.scrollView, currentPage)
        viewModel.initProductInfo(productName, productId)
    }

    override fun onDestroy() {
        scrollTracker?.reset()
        scrollTracker = null
        super.onDestroy()
    }

    override fun render(state: ProductState) {
        state.productTitle?.takeIf { it.isNotBlank() }?.let { binding.titleBar.setTitle(it) }

        val detail = state.loanDetail
        binding.tvLoanAmount.text = MoneyUtils.cloneString(AmountFormatter.formatAmount(detail?.amount))
        binding.tvLoanDays.text = AppUtils.formatDays(this, detail?.days?.trim()?.toIntOrNull() ?: 0)
        binding.tvInterest.text = MoneyUtils.cloneString(AmountFormatter.formatAmount(detail?.interest))
        binding.tvProcessingFee.text = MoneyUtils.cloneString(AmountFormatter.formatAmount(detail?.processingFee))
        binding.tvReceivedAmount.text = MoneyUtils.cloneString(AmountFormatter.formatAmount(detail?.receiveAmount))
        binding.tvRepayAmount.text = MoneyUtils.cloneString(AmountFormatter.formatAmount(detail?.repayAmount))
        binding.tvRepayDate.text = AmountFormatter.formatDate(detail?.repayDate ?: detail?.repayTime)

        // The chosen account, or the entry to add one
        val hasAccount = state.withdrawalAccount.isNotBlank()
        binding.tvAddAccount.visibility = if (hasAccount) View.GONE else View.VISIBLE
        binding.tvWithdrawalAccount.visibility = if (hasAccount) View.VISIBLE else View.GONE
        binding.arrowIv.visibility = if (hasAccount) View.VISIBLE else View.GONE
        binding.tvWithdrawalAccount.text = state.withdrawalAccount

        binding.btnGetMoney.isEnabled = state.isGetMoneyEnabled
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is ProductEffect.SubmitSuccess -> finish()
            is ProductEffect.NavigateToFeedback -> FeedbackListActivity.start(this)
            else -> {}
        }
    }

    private fun navigateToAddBankCard() {
        val productId = viewModel.mProductId ?: return
        addBankCardLauncher.launch(AccountAddActivity.createIntent(this, arrayListOf(productId)))
    }

    private fun showBankListPop(bankList: List<BankDataBean>) {
        val pop = BottomBankListPop(this, bankList, currentPage)
        pop.onSelectListener = { bank ->
            if (bank == null) navigateToAddBankCard() else ProductSingleFunction(this, 4).invoke(bank)
        }
        pop.popupInfo = PopupInfo().apply {
            c = null
            a = false
            b = false
            d = false
            e = true
        }
        pop.show()
    }

    companion object {
        fun start(context: Context, productName: String, productId: String) {
            val intent = Intent(context, ProductSingleActivity::class.java).apply {
                // Both under one extra: every extra key is hidden, so separate ones would overwrite each other
                putExtra(StringDecoder.decode("", ""), arrayOf(productName, productId))
            }
            context.startActivity(intent)
        }

        // The handlers that the dispatchers ProductSingleFunction and ProductSingleSupplier call

        /** The repayment plan of the loan shown. */
        @JvmStatic
        fun onRepaymentTrialClicked(activity: ProductSingleActivity, view: View): Any {
            val state = activity.viewModel.container.stateFlow.value
            RepaymentTrialActivity.start(
                activity,
                state.loanDetail,
                state.productTitle.orEmpty(),
                UserSession.processInfo?.processFlag ?: ""
            )
            return Unit
        }

        @JvmStatic
        fun onAgreementClicked(activity: ProductSingleActivity, view: View): Any {
            val state = activity.viewModel.container.stateFlow.value
            WebkitActivity.start(activity, state.loanDetail?.loanAgreement.orEmpty(), state.productTitle, page = Page.LOAN_AGREEMENT)
            return Unit
        }

        /** The withdrawal account: pick one of the user's accounts, or add the first. */
        @JvmStatic
        fun onWithdrawalClicked(activity: ProductSingleActivity, view: View): Any {
            val bankList = activity.viewModel.container.stateFlow.value.bankList
            if (bankList.isEmpty()) activity.navigateToAddBankCard() else activity.showBankListPop(bankList)
            return Unit
        }

        @JvmStatic
        fun onSubmitClicked(activity: ProductSingleActivity, view: View): Any {
            activity.viewModel.submitProduct()
            return Unit
        }

        @JvmStatic
        fun onBankSelected(activity: ProductSingleActivity, bank: BankDataBean): Any {
            activity.viewModel.updateSelectedBank(bank)
            return Unit
        }

        @JvmStatic
        fun applyTopPadding(activity: ProductSingleActivity): Any {
            ViewCompat.setOnApplyWindowInsetsListener(activity.binding.root, ::padSidesAboveKeyboard)
            return Unit
        }

        @JvmStatic
        fun onFeedbackClicked(activity: ProductSingleActivity): Any {
            activity.viewModel.toFeedback()
            return Unit
        }

        // The add-account result and the root's insets listener as ActivityCallbackRouter and WindowInsetsRouter call them

        /** A new account was added: the accounts are reloaded, the new one is the default. */
        @JvmStatic
        fun onBankCardAdded(activity: ProductSingleActivity, result: androidx.activity.result.ActivityResult) {
            if (result.resultCode == RESULT_OK) activity.viewModel.getBankList()
        }

        /** The root takes the side system bars and, at the bottom, the larger of the system bars and the keyboard. */
        @JvmStatic
        fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAboveKeyboard(view, insets)
    }
}
