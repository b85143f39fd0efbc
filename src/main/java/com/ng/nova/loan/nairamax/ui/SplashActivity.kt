/*
 * Splash screen that starts splash event tracking when its view is set up, asks SplashViewModel to
 * load initial data and then waits for a NavigateToNext effect. On that effect it opens the
 * phone-login screen when the stored user id is empty, and otherwise the main screen with this
 * page attached. It finishes itself in both cases, so back does not return here. Tracking stops in
 * onDestroy with the same code. Status-bar styling and bottom-inset padding are handed out as
 * callbacks, which the companion functions invoke.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Intent
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import binding.SimpleLayoutBinding
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.viewmodel.SplashViewModel
import app.constants.Constants
import statusbar.StatusBarUtils
import app.util.StringDecoder
import tracking.EventTracker

class SplashActivity : BaseActivity<SimpleLayoutBinding, SplashViewModel.SplashState, UiEffect, SplashViewModel>() {

    override val currentPage = Page.WELCOME

    override fun initView() {
        super.initView()

        // The code is read from the same constant as in onDestroy, so the start and stop calls
        // pair up.
        val code = Constants.splashEventCode
        EventTracker.startTracking(this, code, null)
        // Loading starts after tracking begins; the move to the next screen arrives later as an
        // effect in handleEffect.
        viewModel.initData(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        val code = Constants.splashEventCode
        EventTracker.stopTracking(this, code, null)
    }

    /**
     * Left empty because the splash draws nothing from state; only effects drive it.
     */
    override fun render(state: SplashViewModel.SplashState) {
    }

    override fun handleEffect(effect: UiEffect) {
        when (effect) {
            is SplashViewModel.SplashEffect.NavigateToNext -> {
                val loginState = UserSession.getUserId()
                // An empty id is taken to mean no signed-in user, so login comes first.
                if (loginState.isEmpty()) {
                    startActivity(Intent(this, LoginPhoneActivity::class.java))
                } else {
                    startActivity(
                        Intent(this, MainActivity::class.java).apply {
                            putExtra(StringDecoder.decode("", ""), currentPage)
                        }
                    )
                }
                // Runs after either branch, so the splash is removed from the back stack whichever
                // screen opens.
                finish()
            }
        }
    }

    // A new callback is handed out on every read; assignments are ignored.
    override var initStatus: (() -> Unit)?
        get() = {
            StatusBarUtils.setStatusBar(this, false, false, 0)
        }
        set(value) {}

    /**
     * Like initStatus, this builds a fresh callback on each read and ignores assignments; the
     * callback installs onApplyWindowInsets on the root view.
     */
    override var setTopPadding: (() -> Unit)?
        get() = {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::onApplyWindowInsets)
        }
        set(value) {}

    /**
     * Inflates with no parent and only checks that splash_iv exists, throwing with its resource
     * name if not; the binding wraps just the root, which must be a ConstraintLayout or the cast
     * fails.
     */
    override fun inflateBinding(inflater: LayoutInflater): SimpleLayoutBinding {
        val view = inflater.inflate(R.layout.activity_splash, null, false)
        val splashIv: ImageView? = ViewBindings.findChildViewById(view, R.id.splash_iv)
        if (splashIv == null) {
            val resourceName = view.resources.getResourceName(R.id.splash_iv)
            throw NullPointerException(StringDecoder.decode("", "") + resourceName)
        }
        return SimpleLayoutBinding(view as ConstraintLayout)
    }

    // The status-bar and padding set-ups as the dispatcher (SplashActivitySupplier) calls them.
    companion object {
        @JvmStatic
        fun runInitStatus(activity: SplashActivity): Any = activity.initStatus?.invoke() ?: Unit

        @JvmStatic
        fun applyTopPadding(activity: SplashActivity): Any = activity.setTopPadding?.invoke() ?: Unit

        /** The root's insets listener as WindowInsetsRouter calls it: only the bottom bars pad it. */
        @JvmStatic
        fun onApplyWindowInsets(view: android.view.View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
            val sysBars = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            // Left, top and right padding are zero, so content may draw under the status bar; a
            // 48px navigation bar gives 48px of bottom padding. The insets are returned
            // unconsumed, so child views still receive them.
            view.setPadding(0, 0, 0, sysBars.bottom)
            return insets
        }
    }
}
