/*
 * Shows a static About screen. It displays the app version from the package manager, plus an email
 * and a company name looked up in the session's init configs. Page-start tracking in initView
 * pairs with page-end tracking in onDestroy under the same event constant. The view model's state
 * and effects are not used, so render and handleEffect do nothing.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.core.view.ViewCompat
import binding.ActivityAboutUsBinding
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.AboutUsViewModel
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

class AboutUsActivity : BaseActivity<ActivityAboutUsBinding, AboutUsViewModel.AboutState, UiEffect, AboutUsViewModel>
    () {
    /**
     * Registers an insets listener on the root so that padSidesAndBottom handles the side and
     * bottom insets. The title bar takes care of the top inset through applyStatusBarInset in
     * initView.
     */
    override var setTopPadding: () -> Unit
         = {
        val view = binding.root
        ViewCompat.setOnApplyWindowInsetsListener(view, ::padSidesAndBottom)
    }


    override val currentPage: Page
        get() = Page.ABOUT_US

    override fun initView() {
        super.initView()
        EventTracker.trackPageStart(this, Constants.ABOUT_US_EVENT, null)
        // versionName comes from this app's own package info, so it is read without extra flags.
        binding.version.text = "Version V${packageManager.getPackageInfo(packageName, 0).versionName}"
        binding.titleBar.applyStatusBarInset()
        // Takes the first config whose code matches. A missing session, a missing config list or
        // no match leaves the text empty.
        binding.emailTv.text = UserSession.initData?.mConfigs?.firstOrNull {
            it.code == StringDecoder.decode("", "")
        }?.value ?: ""
        binding.companyName.text = UserSession.initData?.mConfigs?.firstOrNull {
            it.code == StringDecoder.decode("", "")
        }?.value ?: ""
    }

    override fun onDestroy() {
        // Tracking ends before super.onDestroy, so the activity is still usable as the tracking
        // context.
        EventTracker.trackPageEnd(this, Constants.ABOUT_US_EVENT, null)
        super.onDestroy()
    }

    override fun render(state: AboutUsViewModel.AboutState) {
    }

    override fun handleEffect(effect: UiEffect) {
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityAboutUsBinding =
        ActivityAboutUsBinding.inflate(inflater)

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AboutUsActivity::class.java)
            context.startActivity(intent)
        }

        /** The padding step as TopPaddingSupplier calls it: the screen's setTopPadding. */
        @JvmStatic
        fun applyTopPadding(activity: AboutUsActivity): Any {
            activity.setTopPadding()
            return Unit
        }
    }
}
