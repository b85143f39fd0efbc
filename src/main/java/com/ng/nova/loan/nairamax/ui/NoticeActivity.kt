/*
 * Hosts the notification screen: it inflates activity_notice into a binding that holds only the
 * root LinearLayout. It tracks the page with EventTracker from initView until onDestroy, and
 * ignores both view-model state and effects.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.LinearLayout

import binding.ContainerBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.NoticeViewModel
import app.constants.Constants
import app.util.StringDecoder
import tracking.EventTracker

class NoticeActivity : BaseActivity<ContainerBinding, NoticeViewModel.NoticeState, UiEffect, NoticeViewModel>() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, NoticeActivity::class.java)
            context.startActivity(intent)
        }
    }

    override val currentPage: Page
        get() = Page.NOTIFICATION

    /**
     * No state from NoticeViewModel is drawn, and handleEffect below ignores every effect as well.
     */
    override fun render(state: NoticeViewModel.NoticeState) {}

    override fun initView() {
        super.initView()
        // Paired with EventTracker.end in onDestroy, and both use NOTICE_PAGE.
        EventTracker.start(this, Constants.NOTICE_PAGE, null)
    }

    override fun onDestroy() {
        // Ends the tracking before the base class tears down.
        EventTracker.end(this, Constants.NOTICE_PAGE, null)
        super.onDestroy()
    }

    override fun handleEffect(effect: UiEffect) {}

    override fun inflateBinding(inflater: LayoutInflater): ContainerBinding {
        val view = inflater.inflate(R.layout.activity_notice, null, false)
            ?: throw NullPointerException(StringDecoder.decode("", ""))
        // Only the root is bound, and it must be a LinearLayout or the cast throws a
        // ClassCastException.
        return ContainerBinding(view as LinearLayout)
    }
}
