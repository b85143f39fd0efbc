/*
 * Shows the settings-style "more" screen, whose only action is a cancel-account text view, and
 * reports page start in initView and page end in onDestroy. A tap logs the click and calls
 * MoreViewModel.cancelAccountClick. The view model answers through handleEffect with either
 * UnCancelAble, which shows a warning pop that cannot be dismissed, or NavigateToCancel, which
 * shows an info pop whose confirm opens CancelAccountActivity. The companion's static functions
 * repeat the bodies of those click lambdas and of setTopPadding, taking the activity as an
 * argument. inflateBinding builds the view binding by hand and requires both child views to exist.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import binding.ActivityMoreBinding
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.CommonUtils
import com.lxj.xpopup.core.PopupInfo
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.MoreViewModel
import com.ng.nova.loan.nairamax.widget.CancelAccountConfirmPop
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

class MoreActivity : BaseActivity<ActivityMoreBinding, MoreViewModel.MoreState, UiEffect, MoreViewModel>() {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun start(context: Context) {
            val intent = Intent(context, MoreActivity::class.java)
            context.startActivity(intent)
        }

        /** The body of the warning pop's cancel click: nothing to do. */
        fun noOpEffect() = Unit

        // The screen's callbacks as the dispatchers call them (MoreActivitySupplier, MultiActivityFunction,
        // WindowInsetsRouter); each does what the matching callback in the class does.

        /** Pads the root by the system bars (setTopPadding). */
        @JvmStatic
        fun applyTopPadding(activity: MoreActivity): Any {
            activity.setTopPadding()
            return Unit
        }

        /** The "cannot cancel" pop's confirm click. */
        @JvmStatic
        fun onUncancelableConfirmClick(activity: MoreActivity): Any {
            EventTracker.logEvent(activity, Constants.UNCANCELABLE_CONFIRM_CLICK)
            return Unit
        }

        /** The cancel confirm pop's confirm click: opens the cancel-account screen. */
        @JvmStatic
        fun onCancelConfirmClick(activity: MoreActivity): Any {
            // Same steps as the confirm lambda of the NavigateToCancel pop: it logs first, then
            // opens CancelAccountActivity.
            EventTracker.logEvent(activity, Constants.CANCEL_CONFIRM_CLICK)
            CancelAccountActivity.start(activity)
            return Unit
        }

        /** The cancel confirm pop's cancel click. */
        @JvmStatic
        fun onCancelDismissClick(activity: MoreActivity): Any {
            EventTracker.logEvent(activity, Constants.CANCEL_DISMISS_CLICK)
            return Unit
        }

        /**
         * Same steps as the tap lambda set in initView: it logs CANCEL_ACCOUNT_CLICK, then asks
         * the view model, whose answer arrives as an effect in handleEffect.
         */
        @JvmStatic
        fun onCancelAccountClick(activity: MoreActivity, view: View): Any {
            EventTracker.logEvent(activity, Constants.CANCEL_ACCOUNT_CLICK)
            activity.viewModel.cancelAccountClick()
            return Unit
        }

        /** Pads [view] by the system bars on the sides and bottom; the top stays 0. */
        @JvmStatic
        fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAndBottom(view, insets)
    }

    override val currentPage: Page
        get() = Page.SETTING

    // Pads the root by the system bars on the sides and bottom; the top stays 0
    override var setTopPadding: () -> Unit = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
    }

    /**
     * State is ignored; the screen reacts only to the effects handled in handleEffect.
     */
    override fun render(state: MoreViewModel.MoreState) {}

    override fun initView() {
        super.initView()
        // Paired with EventTracker.end in onDestroy, and both use MORE_PAGE.
        EventTracker.start(this, Constants.MORE_PAGE, null)

        binding.topBar.applyStatusBarInset()

        // The lambda logs the click and asks the view model to cancel; the outcome comes back
        // later as an UnCancelAble or NavigateToCancel effect.
        CommonUtils.t(binding.tvCancelAccount) {
            EventTracker.logEvent(this, Constants.CANCEL_ACCOUNT_CLICK)
            viewModel.cancelAccountClick()
        }
    }

    override fun onDestroy() {
        // Ends the tracking begun in initView before the base class runs its own teardown.
        EventTracker.end(this, Constants.MORE_PAGE, null)
        super.onDestroy()
    }

    override fun handleEffect(effect: UiEffect) {
        // Effects other than the two MoreEffect cases match no branch, so nothing happens for
        // them.
        when (effect) {
            is MoreViewModel.MoreEffect.UnCancelAble -> {
                val popupInfo = PopupInfo()
                popupInfo.c = null
                popupInfo.a = false
                popupInfo.b = false
                popupInfo.d = false
                popupInfo.e = true
                val pop = CancelAccountConfirmPop(this)
                // Unlike the NavigateToCancel pop, this warning sets cancelable to false, so only
                // its buttons close it.
                pop.cancelable = false
                pop.setPopType(CancelAccountConfirmPop.PopType.Warning)
                pop.setContent(StringDecoder.decode("", ""))
                // Confirm only logs; the user stays on this screen and no cancel-account flow
                // starts.
                pop.setOnConfirm {
                    EventTracker.logEvent(this, Constants.UNCANCELABLE_CONFIRM_CLICK)
                }
                pop.setOnCancel {
                    // 直接取消
                }
                pop.popupInfo = popupInfo
                pop.show()
            }

            is MoreViewModel.MoreEffect.NavigateToCancel -> {
                val popupInfo = PopupInfo()
                popupInfo.c = null
                popupInfo.a = false
                popupInfo.b = false
                popupInfo.e = true
                popupInfo.d = false
                val pop = CancelAccountConfirmPop(this)
                // In this info pop, confirm logs and opens CancelAccountActivity and cancel logs a
                // dismissal; cancelable keeps the pop's default here.
                pop.setPopType(CancelAccountConfirmPop.PopType.Info)
                pop.setContent(StringDecoder.decode("", ""))
                pop.setOnConfirm {
                    // 跳转到取消账户页面
                    EventTracker.logEvent(this, Constants.CANCEL_CONFIRM_CLICK)
                    CancelAccountActivity.start(this)
                }
                pop.setOnCancel {
                    EventTracker.logEvent(this, Constants.CANCEL_DISMISS_CLICK)
                }
                pop.popupInfo = popupInfo
                pop.show()
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMoreBinding {
        val view = inflater.inflate(R.layout.activity_more, null, false)
        // id tracks the child being looked up so the error can name it. If top_bar is missing, the
        // message names top_bar; if top_bar is found but tv_cancel_account is missing, id has
        // moved on and the message names tv_cancel_account.
        var id = R.id.top_bar
        val topBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.top_bar)
        if (topBar != null) {
            id = R.id.tv_cancel_account
            val tvCancelAccount = ViewBindings.findChildViewById<TextView>(view, R.id.tv_cancel_account)
            if (tvCancelAccount != null) {
                // The cast requires the layout's root to be a LinearLayout, otherwise a
                // ClassCastException is thrown here.
                return ActivityMoreBinding(view as LinearLayout, topBar, tvCancelAccount)
            }
        }
        // Reports the first required child view that is missing
        val resourceName = view.resources.getResourceName(id)
        // Resolves the missing child's id to its full resource name and appends it to the decoded
        // prefix.
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
