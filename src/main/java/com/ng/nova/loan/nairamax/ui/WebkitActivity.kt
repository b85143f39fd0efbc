/*
 * Shows one web page inside AgentWeb under a title bar. start checks the URL and packs the extras,
 * and initView reads them back, closes the screen when no URL arrived, builds AgentWeb in
 * web_container, loads the URL and sets up back handling and a scroll tracker. The title bar's
 * back and the system back both step back through web history first and close the screen only at
 * the first page. The page extra selects the event code, which is used both when tracking starts
 * and when it stops. When interception is on, a matching link closes the screens stacked above
 * MainActivity instead of loading. The page title goes to the view model and returns through
 * render.
 */
package com.ng.nova.loan.nairamax.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import binding.ActivityWebkitBinding
import com.just.agentweb.AbsAgentWebSettings
import com.just.agentweb.AgentWeb
import com.just.agentweb.IAgentWebSettings
import com.just.agentweb.WebViewClient
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.WebkitViewModel
import com.ng.nova.loan.nairamax.widget.TitleBar
import app.constants.Constants
import java.util.LinkedList
import tracking.ScrollTrackerFactory
import stack.ActivityStack
import app.util.StringDecoder
import tracking.EventTracker

class WebkitActivity : BaseActivity<ActivityWebkitBinding, WebkitViewModel.WebkitState, UiEffect, WebkitViewModel>() {

    /**
     * These fields hold their defaults until initView fills them from the extras.
     */
    private var url: String = ""
    private var title: String? = null
    private var isIntercept = false
    private var orderId: String = ""
    private var mAgentWeb: AgentWeb? = null
    private var scrollTracker: com.ng.nova.loan.nairamax.widget.SlideTracker? = null
    /**
     * Reads the intent on every access; a missing or non-Page extra falls back to DEFAULT.
     */
    override val currentPage: Page
        get() = intent.getSerializableExtra(EXTRA_PAGE) as? Page ?: Page.DEFAULT

    /**
     * Lazy, so it is worked out once, at the startTracking call in initView, and onDestroy stops
     * tracking with that same value. Pages other than these five take the else branch.
     */
    val webEventCode: String by lazy {
        when (currentPage) {
            Page.LOAN_AGREEMENT ->
                Constants.loanAgreementEventCode
            Page.CARD_REPAY ->
                Constants.cardRepayEventCode
            Page.ONLINE_REPAY ->
                Constants.onlineRepayEventCode
            Page.TERMS_AND_CONDITIONS ->
                Constants.termsEventCode
            Page.PRIVACY_POLICY ->
                Constants.privacyEventCode

            else -> ""
        }
    }

    companion object {
        private val EXTRA_URL = StringDecoder.decode("", "")
        private val EXTRA_TITLE = StringDecoder.decode("", "")
        private val EXTRA_INTERCEPT = StringDecoder.decode("", "")
        private val EXTRA_ORDER_ID = StringDecoder.decode("", "")
        private val EXTRA_PAGE = StringDecoder.decode("", "")

        /**
         * A blank URL (empty or all whitespace) returns without starting anything. The title extra
         * is added only when it is non-null, so the screen then reads null and leaves the bar
         * title alone.
         */
        fun start(context: Context, url: String, title: String? = null,
                  isIntercept: Boolean = false, orderId: String = "", page: Page? = null) {
            if (url.isBlank()) return

            context.startActivity(Intent(context, WebkitActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), url)
                putExtra(StringDecoder.decode("", ""), isIntercept)
                putExtra(StringDecoder.decode("", ""), orderId)
                putExtra(StringDecoder.decode("", ""), page)
                title?.let { putExtra(StringDecoder.decode("", ""), it) }
            })
        }

        /** The page's event code, as the lazy webEventCode's initializer (WebkitActivitySupplier kind 0) gives it. */
        @JvmStatic
        fun readWebEventCode(activity: WebkitActivity): Any = activity.webEventCode

        /** The title bar's back: one page back in the web view, else close (WebkitActivitySupplier's other kinds). */
        @JvmStatic
        fun onTitleBackClick(activity: WebkitActivity): Any {
            // If AgentWeb has not been built, or the web view has no history, the screen closes
            // instead.
            val webView = activity.mAgentWeb?.webCreator?.webView
            if (webView != null && webView.canGoBack()) webView.goBack() else activity.finish()
            return Unit
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url.toString()
            // Only applies when interception was requested. Returning true stops the web view from
            // loading the matched URL.
            if (isIntercept && url.contains(StringDecoder.decode("", ""))) {
                // Close every screen stacked above the main screen
                val tasks = ActivityStack.instance.getActivityList() as LinkedList<Activity>
                // Walks the list in its stored order and finishes each activity until it reaches
                // the first MainActivity. If the list has no MainActivity, every listed activity
                // is finished. overridePendingTransition(0, 0) removes the closing animations.
                for (task in tasks) {
                    if (task.javaClass != MainActivity::class.java) {
                        task.finish()
                        task.overridePendingTransition(0, 0)
                    } else {
                        break
                    }
                }
                return true
            }
            // All other URLs keep AgentWeb's default handling.
            return super.shouldOverrideUrlLoading(view, request)
        }
    }

    private fun initAgentWeb() {
        // ready().get() returns the built instance, so mAgentWeb is set when this returns. The
        // settings allow pinch zoom without on-screen controls, and the wide viewport with
        // overview mode fits the page width to the screen.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.webContainer,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator(ContextCompat.getColor(this, R.color.main_color))
            .setMainFrameErrorView(R.layout.layout_web_load_error, R.id.root_layout)
            .setWebViewClient(mWebViewClient)
            .interceptUnkownUrl()
            .setAgentWebWebSettings(object : AbsAgentWebSettings() {
                override fun bindAgentWebSupport(agentWeb: AgentWeb?) {}
                override fun toSetting(webView: WebView?): IAgentWebSettings<*> {
                    val settings = super.toSetting(webView)
                    settings.webSettings.setSupportZoom(true);
                    settings.webSettings.setBuiltInZoomControls(false);
                    settings.webSettings.setDisplayZoomControls(false);
                    settings.webSettings.setUseWideViewPort(true);
                    settings.webSettings.setLoadWithOverviewMode(true);
                    return settings
                }
            })
            .createAgentWeb()
            .ready()
            .get()
    }

    override fun initView() {
        super.initView()
        // Tracking starts before the URL check, so the stop call in onDestroy still pairs with it
        // if the screen closes right away.
        EventTracker.startTracking(this, webEventCode, null)
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        title = intent.getStringExtra(EXTRA_TITLE)
        isIntercept = intent.getBooleanExtra(EXTRA_INTERCEPT, false)
        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""

        // Returns before the web view is built, so mAgentWeb stays null; that is why the lifecycle
        // calls below use safe calls.
        if (url.isEmpty()) {
            finish()
            return
        }

        title?.let { binding.titleBar.setTitle(it) }
        binding.titleBar.setBackIconVisible(true)
        // Same behaviour as the companion's onTitleBackClick.
        binding.titleBar.setOnBackClickListener {
            mAgentWeb?.let {
                if (it.webCreator.webView.canGoBack()) {
                    it.webCreator.webView.goBack()
                } else {
                    finish()
                }
            } ?: finish()
        }
        initAgentWeb()

        viewModel.setUrl(url)
        // Safe here because initAgentWeb has just assigned the instance.
        mAgentWeb!!.urlLoader.loadUrl(url)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mAgentWeb != null && mAgentWeb!!.webCreator.webView.canGoBack()) {
                    mAgentWeb!!.webCreator.webView.goBack()
                } else {
                    // The callback disables itself before dispatching again, so the next callback
                    // or the default close runs; otherwise the dispatch would call this same
                    // handler again.
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        })

        mAgentWeb?.let {
            // One tracker per screen; onDestroy resets it and drops the reference.
            scrollTracker = ScrollTrackerFactory.create(it.webCreator.webView, currentPage)
        }
    }

    override fun onPause() {
        mAgentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        // Web teardown comes first, then the tracker, then super, and tracking stops last with the
        // lazy code.
        mAgentWeb?.webLifeCycle?.onDestroy()
        scrollTracker?.reset()
        scrollTracker = null
        super.onDestroy()
        EventTracker.stopTracking(this, webEventCode, null)

    }

    override fun render(state: WebkitViewModel.WebkitState) {
        // Only fill in the page title when the title bar has none yet
        if (state.title.isNotEmpty() && binding.titleBar.titleView.text.toString().isEmpty()) {
            binding.titleBar.setTitle(state.title)
        }
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is WebkitViewModel.WebkitEffect.PageFinished -> {
                // The title goes through the view model and comes back in render's state.
                viewModel.setTitle(effect.title)
            }
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWebkitBinding {
        val view = inflater.inflate(R.layout.activity_webkit, null, false)
        // missingId follows the view being checked, so the exception names whichever view is
        // missing. For example, if title_bar is present but web_container is absent,
        // web_container's name is used.
        var missingId = R.id.title_bar
        val titleBar: TitleBar? = ViewBindings.findChildViewById(view, R.id.title_bar)
        if (titleBar != null) {
            missingId = R.id.web_container
            val webContainer: FrameLayout? = ViewBindings.findChildViewById(view, R.id.web_container)
            if (webContainer != null) {
                return ActivityWebkitBinding(view as ConstraintLayout, titleBar, webContainer)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }
}
