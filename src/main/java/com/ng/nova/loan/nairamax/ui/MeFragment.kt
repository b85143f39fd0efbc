/*
 * Builds the account screen, turns taps on its menu entries into tracked view-model calls, and
 * reacts to the state and effects it receives. Inflation checks that every needed child view
 * exists before the binding is made. initView attaches a handler to each entry. Each handler logs
 * a click event under Page.ME and then calls the matching MeViewModel method. render shows the
 * phone number from a MeState. handleEffect maps each MeEffect to an activity launch, a share or
 * logout popup, or a session logout. The companion methods repeat the same track-then-call pattern
 * for callers outside the fragment.
 */
package com.ng.nova.loan.nairamax.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import binding.FragmentMeBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseFragment
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.MeViewModel
import com.ng.nova.loan.nairamax.widget.CancelAccountConfirmPop
import com.ng.nova.loan.nairamax.widget.SharePop
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

/**
 * The binding and view model types given to BaseFragment decide what `binding` and `viewModel`
 * hold in every method below.
 */
class MeFragment : BaseFragment<FragmentMeBinding, MeViewModel>() {

    /**
     * Either returns a full binding or throws; it never returns a partly filled one.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentMeBinding {
        // attachToRoot is false, so the container only supplies layout parameters, and the
        // returned view is the layout's own root.
        val view = inflater.inflate(R.layout.fragment_me, container, false)
        // Looks up every required child view; yields the id of the first one that is missing
        val missingId = run {
            val aboutUs = ViewBindings.findChildViewById<TextView>(view, R.id.about_us) ?: return@run R.id.about_us
            val account = ViewBindings.findChildViewById<LinearLayout>(view, R.id.account) ?: return@run R.id.account
            val agreement = ViewBindings.findChildViewById<TextView>(view, R.id.agreement) ?: return@run R.id.agreement
            val coupon = ViewBindings.findChildViewById<TextView>(view, R.id.coupon) ?: return@run R.id.coupon
            val feedbackIv = ViewBindings.findChildViewById<ImageView>(view, R.id.feedback_iv) ?: return@run R.id.feedback_iv
            ViewBindings.findChildViewById<ImageView>(view, R.id.logo_iv) ?: return@run R.id.logo_iv
            ViewBindings.findChildViewById<TextView>(view, R.id.me_title) ?: return@run R.id.me_title
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.menu_layout) ?: return@run R.id.menu_layout
            val notification = ViewBindings.findChildViewById<TextView>(view, R.id.notification) ?: return@run R.id.notification
            val other = ViewBindings.findChildViewById<TextView>(view, R.id.other) ?: return@run R.id.other
            val phoneNum = ViewBindings.findChildViewById<TextView>(view, R.id.phone_num) ?: return@run R.id.phone_num
            val settledOrder = ViewBindings.findChildViewById<LinearLayout>(view, R.id.settled_order) ?: return@run R.id.settled_order
            val share = ViewBindings.findChildViewById<TextView>(view, R.id.share) ?: return@run R.id.share
            val signOut = ViewBindings.findChildViewById<TextView>(view, R.id.sign_out) ?: return@run R.id.sign_out
            // This `return` leaves inflateBinding itself, not just the run block, so the code
            // after the block runs only when a lookup failed. The root is cast to
            // NestedScrollView, so a layout with another root type fails here with a
            // ClassCastException.
            return FragmentMeBinding(
                view as NestedScrollView,
                aboutUs,
                account,
                agreement,
                coupon,
                feedbackIv,
                notification,
                other,
                phoneNum,
                settledOrder,
                share,
                signOut
            )
        }
        // missingId is the id of the first absent view, in lookup order. The exception text ends
        // with its full resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * super.initView runs first, then the show event is logged once per view creation.
     */
    override fun initView() {
        super.initView()
        EventTracker.trackEvent(this, Constants.ME_PAGE, Action.SHOW, Page.ME, null, 24)
        // Each entry below follows the same order: its event is logged before the view model is
        // told. The event is therefore recorded even if the view-model call throws.
        CommonUtils.t(binding.settled_order) {
            EventTracker.trackEvent(this, Constants.ME_ORDER_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onOrderClick()
        }
        CommonUtils.t(binding.coupon) {
            EventTracker.trackEvent(this, Constants.ME_COUPON_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onCouponClick()
        }
        CommonUtils.t(binding.account) {
            EventTracker.trackEvent(this, Constants.ME_BANK_ACCOUNT_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onBankAccountClick()
        }
        CommonUtils.t(binding.notification) {
            EventTracker.trackEvent(this, Constants.ME_NOTIFICATION_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onNotificationClick()
        }
        CommonUtils.t(binding.agreement) {
            EventTracker.trackEvent(this, Constants.ME_AGREEMENT_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onAgreementClick()
        }
        CommonUtils.t(binding.about_us) {
            EventTracker.trackEvent(this, Constants.ME_ABOUT_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onAboutClick()
        }
        CommonUtils.t(binding.share) {
            EventTracker.trackEvent(this, Constants.ME_SHARE_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onShareClick()
        }
        CommonUtils.t(binding.sign_out) {
            EventTracker.trackEvent(this, Constants.ME_LOGOUT_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onLogoutClick()
        }
        CommonUtils.t(binding.other) {
            EventTracker.trackEvent(this, Constants.ME_MORE_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onMoreClick()
        }
        CommonUtils.t(binding.feedback_iv) {
            EventTracker.trackEvent(this, Constants.ME_CUSTOMER_CLICK, Action.CLICK, Page.ME, null, 24)
            viewModel.onCustomerClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The exit event is logged after super.onDestroyView, so it pairs with the show event in
        // initView for each view lifecycle.
        EventTracker.trackPageExit(this, Constants.ME_PAGE, Page.ME)
    }

    /**
     * States of any other type, including null, are ignored and leave the phone text unchanged.
     */
    override fun render(state: Any?) {
        if (state is MeViewModel.MeState) {
            binding.phone_num.text = state.userPhone
        }
    }

    /**
     * Effects that are neither a listed MeEffect nor a UiEffect match no branch and are dropped
     * without notice.
     */
    override fun handleEffect(effect: Any) {
        when (effect) {
            is MeViewModel.MeEffect.NavigateToOrderHistory -> {
                OrderHistoryActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.NavigateToCoupon -> {
                CouponActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.NavigateToNotice -> {
                NoticeActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.NavigateToAbout -> {
                AboutUsActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.NavigateToAgreement -> {
                AgreementActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.NavigateToAccountList -> {
                AccountListActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.ShowShare -> {
                requireContext()
                // The share popup and the logout popup set the same PopupInfo fields. The two
                // differ only in `e`, which is false here and true for logout.
                val popupInfo = PopupInfo()
                popupInfo.c = null
                popupInfo.e = false
                popupInfo.b = false
                popupInfo.d = false
                popupInfo.a = false
                val popup =
                    SharePop(requireContext(), callback = { data ->
                        EventTracker.trackEvent(this, data ?: "", Action.CLICK, Page.ME, null, 24)
                    })
                popup.popupInfo = popupInfo
                popup.show()
            }

            is MeViewModel.MeEffect.Logout -> {
                requireContext()
                val popupInfo = PopupInfo()
                popupInfo.c = null
                popupInfo.a = false
                popupInfo.b = false
                popupInfo.e = true
                popupInfo.d = false
                // Shows an info-style confirm popup with the logout image. Only the confirm button
                // reaches the view model. Cancel is tracked and nothing else happens.
                val pop: CancelAccountConfirmPop = CancelAccountConfirmPop(requireContext())
                pop.popType = CancelAccountConfirmPop.PopType.Info
                pop.customInfoText1 = StringDecoder.decode("", "")
                pop.customInfoText2 = StringDecoder.decode("", "")
                pop.loadImg = R.drawable.ic_pop_logout
                pop.setCancelClickListener {
                    EventTracker.trackEvent(this, Constants.ME_LOGOUT_CANCEL_CLICK, Action.CLICK, Page.ME, null, 24)
                }
                pop.setConfirmClickListener {
                    EventTracker.trackEvent(this, Constants.ME_LOGOUT_CONFIRM_CLICK, Action.CLICK, Page.ME, null, 24)
                    // Confirming calls viewModel.logout() only. The session itself is cleared here
                    // only when a UserLogout effect arrives.
                    viewModel.logout()
                }
                pop.popupInfo = popupInfo
                pop.show()
            }

            is MeViewModel.MeEffect.NavigateToCustomer -> {
                FeedbackListActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.More -> {
                MoreActivity.start(requireContext())
            }

            is MeViewModel.MeEffect.UserLogout -> {
                UserSession.logout()
            }

            is UiEffect -> handleUiEffect(effect)
        }
    }

    // The menu's handlers as the dispatchers (MeFragmentViewDispatcher, MeFragmentSupplier) call them:
    // the entries in the order of the page, the share pop's choice, and the logout pop's cancel and confirm.
    companion object {
        /**
         * Shared by most companion entries. It logs the click, then runs the given MeViewModel
         * call and returns that call's result as Any.
         */
        private fun click(fragment: MeFragment, eventCode: String, action: MeViewModel.() -> Unit): Any {
            EventTracker.trackEvent(fragment, eventCode, Action.CLICK, Page.ME, null, 24)
            return fragment.viewModel.action()
        }

        @JvmStatic
        fun onOrderEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_ORDER_CLICK) { onOrderClick() }

        @JvmStatic
        fun onShareChannelClick(fragment: MeFragment, data: String?): Any =
            EventTracker.trackEvent(fragment, data ?: "", Action.CLICK, Page.ME, null, 24)

        @JvmStatic
        fun onCouponEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_COUPON_CLICK) { onCouponClick() }

        @JvmStatic
        fun onBankAccountEntryClick(fragment: MeFragment, view: View): Any =
            click(fragment, Constants.ME_BANK_ACCOUNT_CLICK) { onBankAccountClick() }

        @JvmStatic
        fun onNotificationEntryClick(fragment: MeFragment, view: View): Any =
            click(fragment, Constants.ME_NOTIFICATION_CLICK) { onNotificationClick() }

        @JvmStatic
        fun onAgreementEntryClick(fragment: MeFragment, view: View): Any =
            click(fragment, Constants.ME_AGREEMENT_CLICK) { onAgreementClick() }

        @JvmStatic
        fun onAboutUsEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_ABOUT_CLICK) { onAboutClick() }

        @JvmStatic
        fun onShareEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_SHARE_CLICK) { onShareClick() }

        @JvmStatic
        fun onSignOutEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_LOGOUT_CLICK) { onLogoutClick() }

        @JvmStatic
        fun onMoreEntryClick(fragment: MeFragment, view: View): Any = click(fragment, Constants.ME_MORE_CLICK) { onMoreClick() }

        @JvmStatic
        fun onCustomerServiceClick(fragment: MeFragment, view: View): Any =
            click(fragment, Constants.ME_CUSTOMER_CLICK) { onCustomerClick() }

        @JvmStatic
        fun onLogoutCancelClick(fragment: MeFragment): Any =
            EventTracker.trackEvent(fragment, Constants.ME_LOGOUT_CANCEL_CLICK, Action.CLICK, Page.ME, null, 24)

        @JvmStatic
        fun onLogoutConfirmClick(fragment: MeFragment): Any =
            click(fragment, Constants.ME_LOGOUT_CONFIRM_CLICK) { logout() }
    }
}
