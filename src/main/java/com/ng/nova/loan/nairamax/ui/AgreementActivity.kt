/*
 * Lists the terms and privacy agreements from the session's init data, and falls back to string
 * resources when one is missing or has no name. A tap goes through CommonUtils.t, which drops taps
 * within 500 ms, to a companion handler. The handler tracks the click and then calls the view
 * model. handleEffect opens WebkitActivity with the agreement's value and name when
 * NavigateToTerms or NavigateToPolicy arrives. render ignores state.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import binding.ActivityAgreementBinding
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.AgreementViewModel
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

/**
 * The user agreements (terms and conditions, privacy policy) from the init data; each opens in
 * [WebkitActivity].
 */
class AgreementActivity :
    BaseActivity<ActivityAgreementBinding, AgreementViewModel.AgreementState, UiEffect, AgreementViewModel>() {

    /**
     * The first read runs the loader and keeps its result, even null, so init data that arrives
     * later is not picked up.
     */
    val perBean: InitDataBean.ItemDataBean? by lazy { loadPerBean() }
    val policyBean: InitDataBean.ItemDataBean? by lazy { loadPolicyBean() }

    /**
     * Pads the root on the sides and bottom only; initView gives the top inset to the title bar.
     */
    override var setTopPadding: (() -> Unit)? = { applyTopPadding(this) }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAgreementBinding =
        ActivityAgreementBinding.inflate(inflater)

    override fun initView() {
        super.initView()
        binding.titleBar.applyStatusBarInset()
        // A missing agreement keeps its label, but tapping it opens nothing (see handleEffect).
        binding.tvTerms.text = perBean?.name ?: getString(R.string.ter_string)
        binding.tvPrivacy.text = policyBean?.name ?: getString(R.string.policy_string)
        // Each handler gets this activity and the tapped view; returning Unit fits the Function1
        // that CommonUtils.t takes.
        CommonUtils.t(binding.tvTerms) { onTermsClicked(this, it) }
        CommonUtils.t(binding.tvPrivacy) { onPrivacyClicked(this, it) }
    }

    override fun render(state: AgreementViewModel.AgreementState) {}

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is AgreementViewModel.AgreementEffect.NavigateToTerms -> perBean?.let {
                WebkitActivity.start(this, it.value, it.name, page = Page.TERMS_AND_CONDITIONS)
            }

            is AgreementViewModel.AgreementEffect.NavigateToPolicy -> policyBean?.let {
                WebkitActivity.start(this, it.value, it.name, page = Page.PRIVACY_POLICY)
            }

            else -> {}
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AgreementActivity::class.java))
        }

        /** Pads the root by the system bars on the sides and bottom; the title bar takes the top. */
        @JvmStatic
        fun applyTopPadding(activity: AgreementActivity): Any {
            // padSidesAndBottom leaves the top padding 0, so the title bar's own status bar inset
            // is not doubled.
            ViewCompat.setOnApplyWindowInsetsListener(activity.binding.root, ::padSidesAndBottom)
            return Unit
        }

        @JvmStatic
        fun onTermsClicked(activity: AgreementActivity, view: View): Any {
            // The click is tracked before the view model is asked, so it is reported even when
            // nothing opens.
            EventTracker.trackClick(view, Constants.TERMS_CLICK)
            activity.viewModel.onTermsClick()
            return Unit
        }

        @JvmStatic
        fun onPrivacyClicked(activity: AgreementActivity, view: View): Any {
            EventTracker.trackClick(view, Constants.POLICY_CLICK)
            activity.viewModel.onPolicyClick()
            return Unit
        }

        /** The terms and conditions among the init data's agreements. */
        @JvmStatic
        fun loadPerBean(): InitDataBean.ItemDataBean? =
            UserSession.initData?.agreements?.firstOrNull { it.code == StringDecoder.decode("", "") }

        /** The privacy policy among the init data's agreements. */
        @JvmStatic
        fun loadPolicyBean(): InitDataBean.ItemDataBean? =
            UserSession.initData?.agreements?.firstOrNull { it.code == StringDecoder.decode("", "") }
    }
}
