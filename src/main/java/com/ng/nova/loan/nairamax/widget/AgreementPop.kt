/*
 * Shows a centered popup that loads an agreement page into an AgentWeb view and closes when the
 * agree button is tapped. onCreate records a SHOW event, builds the AgentWeb inside the fl_content
 * frame, creates a scroll tracker for its WebView, and adds a scroll listener that enables the
 * agree button once the page bottom is reached. The title and URL come from the first agreement in
 * the session init data whose code equals the StringDecoder.a value; with no init data or no
 * match, nothing is loaded and the title is left as laid out. onDismiss and onDestroy both reset
 * and drop the tracker; onDismiss also records a LEAVE event, and onDestroy ends the AgentWeb
 * lifecycle.
 */
package com.ng.nova.loan.nairamax.widget

import androidx.core.content.ContextCompat
import app.util.StringDecoder

import android.content.Context
import android.graphics.Point
import android.view.WindowManager
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.CommonUtils
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseCenterPopupView
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import util.ViewUtils
import tracking.ScrollTrackerFactory

class AgreementPop(context: Context) : BaseCenterPopupView(context) {

    var tracker: SlideTracker? = null
    private lateinit var agentWeb: AgentWeb

    override fun getImplLayoutId(): Int {
        return R.layout.pop_agreement
    }

    override fun getPopupWidth(): Int {
        // Width is 86% of the real display width, e.g. 1080 px gives 928; without a WindowManager
        // the width falls back to -1, which truncates to 0.
        val wm = ViewUtils.appContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val screenWidth = wm?.let {
            val out = Point()
            it.defaultDisplay.getRealSize(out)
            out.x
        } ?: -1
        return (screenWidth * 0.86).toInt()
    }

    override fun getPopupHeight(): Int {
        // Height is 74% of the screen height, e.g. 2000 px gives 1480.
        return (ViewUtils.screenHeight() * 0.74).toInt()
    }

    override fun getTrackedPage(): Page = Page.POP_PRIVACY_POLICY

    override fun onCreate() {
        super.onCreate()
        BuriedPointManager.track(
            BuriedPointBean.BuriedPointBuilder()
                .setEventCode(Constants.PRIVACY_POLICY_POP)
                .setAction(Action.SHOW)
                .setPage(Page.POP_PRIVACY_POLICY)
                .build()
        )
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // agentWeb is lateinit and assigned only here, so onDestroy depends on onCreate having run
        // first.
        agentWeb = AgentWeb.with(getActivity())
            .setAgentWebParent(mFrameLayout, lp)
            .useDefaultIndicator(ContextCompat.getColor(getContext(), R.color.main_color))
            .setMainFrameErrorView(R.layout.layout_web_load_error, R.id.root_layout)
            .setWebViewClient(null)
            .interceptUnkownUrl()
            .setAgentWebWebSettings(object : AbsAgentWebSettings() {
                override fun bindAgentWebSupport(agentWeb: AgentWeb?) {
                }
            })
            .createAgentWeb()
            .ready()
            .get()
        val webView: WebView = agentWeb.webCreator.webView
        tracker = ScrollTrackerFactory.create(
            webView,
            Page.POP_PRIVACY_POLICY,
        )
        agentWeb.webCreator.webView.viewTreeObserver.addOnScrollChangedListener {
            val scrollY = agentWeb.webCreator.webView.scrollY
            var pageHeight = agentWeb.webCreator.webView.contentHeight
            val pageScale = agentWeb.webCreator.webView.scale
            // contentHeight is scaled by the zoom factor to view pixels, e.g. 1000 at scale 2.0
            // gives 2000; with a 1200 px view the button enables once scrollY reaches 795, thanks
            // to the 5 px slack. The listener never disables the button again.
            val webViewHeight = pageHeight * pageScale
            if (scrollY + agentWeb.webCreator.webView.height >= webViewHeight - 5) {
                // 滚动到底部后启用同意按钮
                mAgreeBtn.isEnabled = true
            }
        }
        val data = UserSession.initData
        var item: InitDataBean.ItemDataBean? = null
        if (data != null) {
            data.agreements?.firstOrNull {
                it.code == StringDecoder.a("", "")
            }?.let {
                    item = it
            }
        }

        if (item != null) {
            mTitle.text = item?.name
            agentWeb.urlLoader.loadUrl(item?.value)
        }
        CommonUtils.t(mAgreeBtn) {
            dismiss()
        }
    }

    override fun onDismiss() {
        val info = BuriedPointBean.BuriedPointBuilder()
            .setEventCode(Constants.PRIVACY_POLICY_POP)
            .setAction(Action.LEAVE)
            .setPage(Page.POP_PRIVACY_POLICY)
            .build()
        // Clearing the tracker in both onDismiss and onDestroy is harmless, since the second reset
        // finds null and is skipped.
        tracker?.reset()
        tracker = null
        BuriedPointManager.track(info)
        super.onDismiss()
    }

    override fun onDestroy() {
        tracker?.reset()
        tracker = null
        agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    /**
     * Each of these getters calls findViewById on every access rather than caching the view.
     */
    private val mFrameLayout: FrameLayout
        get() = findViewById(R.id.fl_content)

    private val mAgreeBtn: TextView
        get() = findViewById(R.id.tv_i_agree)

    private val mTitle: TextView
        get() = findViewById(R.id.title)
}

// The builder's fluent setters, as this popup calls them.
private fun BuriedPointBean.BuriedPointBuilder.setEventCode(eventCode: String) = apply { this.eventCode = eventCode }
private fun BuriedPointBean.BuriedPointBuilder.setAction(action: Action) = apply { this.action = action }
private fun BuriedPointBean.BuriedPointBuilder.setPage(page: Page) = apply { this.page = page }
