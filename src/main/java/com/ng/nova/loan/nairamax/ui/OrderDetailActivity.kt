/*
 * Shows the details of one loan order. The launcher puts an order id and a product name into the
 * intent. initView reads them, closes the screen when the id is blank, and otherwise hands the id
 * to the view model. Each state from the view model reaches render, which copies seven prepared
 * strings into the bound text views. inflateBinding builds the binding by hand, checking that
 * every child view of the layout exists, and keeps only the views that initView and render write
 * to.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.constants.Constants
import binding.OrderDetailBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.OrderDetailViewModel
import com.ng.nova.loan.nairamax.widget.TitleBar
import tracking.EventTracker
import app.util.StringDecoder

/**
 * Loan detail screen for a single order.
 */
class OrderDetailActivity :
    BaseActivity<OrderDetailBinding, OrderDetailViewModel.OrderDetailState, UiEffect, OrderDetailViewModel>() {

    override val currentPage: Page get() = Page.REPAYMENT_BILL_DETAIL

    override fun initView() {
        super.initView()
        // The enter event is sent before the id check, so a screen that closes at once on a blank
        // id still logs an enter, and its onDestroy logs the matching leave.
        EventTracker.onEnter(this, Constants.ORDER_DETAIL_EVENT, null)
        val orderId = intent.getStringExtra(EXTRA_ORDER_ID)
        val productName = intent.getStringExtra(EXTRA_PRODUCT_NAME)
        // isNullOrBlank also rejects whitespace-only ids. The return skips the view model call,
        // the title and the contact tip.
        if (orderId.isNullOrBlank()) {
            finish()
            return
        }
        // Only a non-blank id ever reaches the view model.
        viewModel.initFromProduct(orderId)

        // Loan detail title = product name, or the default title when absent.
        binding.titleBar.setTitle(productName.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.order_detail_title))

        // Contact value shown in the tip comes from the cached init configs.
        val initData = UserSession.getInitData()
        // The first config whose code matches the key wins when there are duplicates. If there is
        // no init data, no configs, no match or a null value, orEmpty yields an empty string, so
        // the tip is still formatted, just without a contact.
        val contactValue = initData?.mConfigs
            ?.firstOrNull { it.code == StringDecoder.decode("", "") }
            ?.value.orEmpty()
        // contactValue fills the format argument of the tip string resource.
        binding.contactTip.text = getString(R.string.order_detail_contact_tip, contactValue)
    }

    override fun onDestroy() {
        // The leave event is sent before super.onDestroy, mirroring the enter event in initView.
        EventTracker.onLeave(this, Constants.ORDER_DETAIL_EVENT, null)
        super.onDestroy()
    }

    /**
     * Every call overwrites all seven fields, so each state must carry the full set of values
     * rather than only the changes.
     */
    override fun render(state: OrderDetailViewModel.OrderDetailState) {
        binding.startDate.text = state.startDate
        binding.repaymentTime.text = state.repaymentTime
        binding.loanPrincipal.text = state.loanPrincipal
        binding.loanInterest.text = state.loanInterest
        binding.processingFee.text = state.processingFee
        binding.penaltyAmount.text = state.penaltyAmount
        binding.repaymentAmount.text = state.repaymentAmount
    }

    /**
     * Any UiEffect sent to this screen is dropped.
     */
    override fun handleEffect(effect: UiEffect) {
        // Loan Details handles no effects.
    }

    override fun inflateBinding(inflater: LayoutInflater): OrderDetailBinding {
        val view = inflater.inflate(R.layout.activity_order_detail, null, false)

        // Every child below is required; a missing one fails with its resource name.
        fun requireView(id: Int): View =
            ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException(
                    StringDecoder.decode("", "") + view.resources.getResourceName(id)
                )

        // Labels, dividers and the icon are looked up and cast only to prove they exist and have
        // the expected type; they are not kept. A missing id throws NullPointerException with its
        // resource name, and a wrong type throws ClassCastException.
        requireView(R.id.amount_line_view)
        requireView(R.id.iv_money_bag) as ImageView
        requireView(R.id.label_line_view)
        requireView(R.id.line_view)
        val titleBar = requireView(R.id.title_bar) as TitleBar
        requireView(R.id.tv_bill_details_title) as TextView
        val contactTip = requireView(R.id.tv_contact_tip) as TextView
        val loanInterest = requireView(R.id.tv_loan_interest) as TextView
        requireView(R.id.tv_loan_interest_label) as TextView
        val loanPrincipal = requireView(R.id.tv_loan_principal) as TextView
        requireView(R.id.tv_loan_principal_label) as TextView
        val penaltyAmount = requireView(R.id.tv_penalty_amount) as TextView
        requireView(R.id.tv_penalty_label) as TextView
        val processingFee = requireView(R.id.tv_processing_fee) as TextView
        requireView(R.id.tv_processing_fee_label) as TextView
        val repaymentAmount = requireView(R.id.tv_repayment_amount) as TextView
        val repaymentTime = requireView(R.id.tv_repayment_time) as TextView
        requireView(R.id.tv_repayment_time_label) as TextView
        requireView(R.id.tv_settlement_message) as TextView
        val startDate = requireView(R.id.tv_start_date) as TextView
        requireView(R.id.tv_start_date_label) as TextView

        // The root must be a LinearLayout or the cast throws. The arguments are positional, so
        // reordering them would point binding fields such as startDate at the wrong text view.
        return OrderDetailBinding(
            view as LinearLayout,
            titleBar,
            contactTip,
            loanInterest,
            loanPrincipal,
            penaltyAmount,
            processingFee,
            repaymentAmount,
            repaymentTime,
            startDate
        )
    }

    companion object {
        /**
         * Both keys are computed once, when the companion is initialised. start writes with them
         * and initView reads with them, so the two sides always agree.
         */
        private val EXTRA_ORDER_ID = StringDecoder.decode("", "")
        private val EXTRA_PRODUCT_NAME = StringDecoder.decode("", "")

        /**
         * orderId is not checked here. A blank id, such as the empty string OrderHistoryActivity
         * passes for a missing item, makes initView finish the screen at once.
         */
        fun start(context: Context, orderId: String, productName: String) {
            val intent = Intent(context, OrderDetailActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ID, orderId)
            intent.putExtra(EXTRA_PRODUCT_NAME, productName)
            context.startActivity(intent)
        }
    }
}
