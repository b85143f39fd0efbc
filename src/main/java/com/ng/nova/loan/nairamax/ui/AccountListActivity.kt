/*
 * Lists the user's bank accounts. initView attaches the adapter and a scroll tracker, then asks
 * the view model to load the banks. Each rendered state replaces the adapter's list. Page tracking
 * starts in initView and ends in onDestroy, where the scroll tracker is also reset and released.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import binding.ActivityAccountListBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.BankDataBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.AccountListViewModel
import com.ng.nova.loan.nairamax.widget.SlideTracker
import app.constants.Constants
import tracking.ScrollTrackerFactory
import tracking.EventTracker
import adapter.BaseListAdapter
import viewholder.BaseViewHolder

class AccountListActivity : BaseActivity<ActivityAccountListBinding, AccountListViewModel.AccountState, UiEffect, AccountListViewModel>() {

    /**
     * Built on first use with this activity as context. Enabling the state view lets the
     * empty-data layout appear when the list has no items.
     */
    private val accountAdapter by lazy {
        AccountAdapter().apply {
            setStateViewLayout(this@AccountListActivity, R.layout.layout_data_empty)
            isStateViewEnable = true
        }
    }
    private var scrollTracker: SlideTracker? = null
    override val currentPage: Page
        get() = Page.BANK_ACCOUNT

    override fun initView() {
        super.initView()
        EventTracker.trackPageStart(this, Constants.ACCOUNT_LIST_EVENT, null)
        binding.recyclerCouponList.adapter = accountAdapter
        // Created for this recycler and page, and kept so that onDestroy can reset it.
        scrollTracker = ScrollTrackerFactory.create(binding.recyclerCouponList, currentPage)
        viewModel.getBankList()
    }

    override fun onDestroy() {
        // Reset before the reference is dropped, while the recycler it was created for still
        // exists.
        scrollTracker?.reset()
        scrollTracker = null
        EventTracker.trackPageEnd(this, Constants.ACCOUNT_LIST_EVENT, null)
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AccountListActivity::class.java)
            context.startActivity(intent)
        }

        /** The padding step as TopPaddingSupplier calls it; the screen has no setTopPadding of its own. */
        @JvmStatic
        fun applyTopPadding(activity: AccountListActivity): Any = activity.applyDefaultPadding()
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAccountListBinding {
        return ActivityAccountListBinding.inflate(inflater)
    }

    override fun render(state: AccountListViewModel.AccountState) {
        // Each state hands the whole account list to the adapter, replacing the previous one.
        accountAdapter.submitList(state.accountList)
    }

    override fun handleEffect(effect: UiEffect) {
    }

    class AccountAdapter : BaseListAdapter<BankDataBean>() {

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            return BaseViewHolder(parent, R.layout.item_account)
        }

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int, item: BankDataBean?) {
            // A null item binds nothing, so the row keeps whatever the view holder last showed.
            item?.let {
                holder.setText(R.id.account_name, item.bankName)
                holder.setText(R.id.account_number, item.cardNo)
                // Only CARD_TYPE_UNMASKED gets the bank icon; every other card type value gets the
                // wallet icon.
                val icon = when (item.cardType) {
                    Constants.CARD_TYPE_UNMASKED -> {
                        R.drawable.ic_bank_pop_select
                    }

                    else -> {
                        R.drawable.ic_wallet_pop_select
                    }
                }
                (holder.getView<ImageView>(R.id.iv_bank_logo)).setImageResource(icon)
            }
        }
    }
}
