/*
 * Hosts the main screen's two tabs, showing a home fragment or a me fragment in one container and
 * sending page start and end events as the visible page changes. Tab presses go to the view model;
 * its state comes back through render, which swaps fragments, recolors the bottom navigation and,
 * the first time home is shown, starts collecting the home fragment's state so
 * updatePageFromHomeState can choose the pending or multiple-product page. currentPage and
 * homePage are shared by render, that collector and the saved bundle, so the home page survives
 * recreation. initView also makes one location request per process, and onStart and onStop
 * register and unregister a signal strength listener.
 */
package com.ng.nova.loan.nairamax.ui

import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.PhoneStateListener
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.ng.nova.loan.nairamax.R
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.base.appContext
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.viewmodel.HomeViewModel.HomeState
import com.ng.nova.loan.nairamax.viewmodel.MainViewModel
import com.ng.nova.loan.nairamax.viewmodel.MainViewModel.MainState
import com.ng.nova.loan.nairamax.utils.SignalStrengthListener
import com.ng.nova.loan.nairamax.utils.LocationUpdateListener
import com.ng.nova.loan.nairamax.utils.OneShotFlags
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import binding.ActivityMainBinding
import app.constants.Constants
import tracking.EventTracker
import app.util.StringDecoder

class MainActivity : BaseActivity<ActivityMainBinding, MainState, UiEffect, MainViewModel>() {

    /**
     * The home page last started (pending or multiple-product). It is null until the home state
     * first gives showProductList, and it is restored from the saved bundle so render can put it
     * back into currentPage on returning to home.
     */
    private var homePage: Page? = null

    /**
     * onCreate replaces this with the fragment that the fragment manager restored under TAG_HOME,
     * so a recreated activity shows and observes that fragment instead of adding a second one.
     */
    var homeFragment: HomeFragment = HomeFragment()
    private var meFragment: MeFragment = MeFragment()
    /**
     * Set only by switchFragment. The home-state collector compares it with homeFragment so that
     * it ignores updates while the me tab is showing.
     */
    var currentFragment: Fragment? = null

    override var currentPage: Page = Page.WELCOME

    // Keeps the side and bottom system bar insets as padding, but no top padding
    override var setTopPadding: () -> Unit = {
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ::padSidesAndBottom)
    }

    /**
     * Pages that have no constant fall back to the string form of page.value.
     */
    private fun getEventCodeForPage(page: Page): String {
        return when (page) {
            Page.PENDING_HOME -> Constants.PAGE_PENDING_HOME
            Page.MULTIPLE_PRODUCT_HOME -> Constants.PAGE_MULTIPLE_PRODUCT_HOME
            Page.ME -> Constants.PAGE_ME
            else -> "" + page.value
        }
    }

    /**
     * With no argument it reads the home view model's current state. Example: showProductList is
     * true and currentPage is PENDING_HOME, so PENDING_HOME gets a page end, MULTIPLE_PRODUCT_HOME
     * gets a page start, and both fields become MULTIPLE_PRODUCT_HOME.
     */
    private fun updatePageFromHomeState(state: HomeState? = null) {
        val showProductList = (state ?: homeFragment.viewModel.container.stateFlow.value).showProductList
        val newPage = when (showProductList) {
            true -> Page.MULTIPLE_PRODUCT_HOME
            false -> Page.PENDING_HOME
            // A null flag means the home data is not known yet, so nothing is tracked or changed.
            null -> return
        }

        // A match with either field means this page has already been started, so a repeated
        // emission sends no duplicate start event.
        if (newPage == currentPage || newPage == homePage) return

        // currentPage may still hold the WELCOME or LOGIN value taken from the intent, and this
        // activity sent no page start for those, so no end is sent for them.
        if (currentPage != Page.WELCOME && currentPage != Page.LOGIN) {
            EventTracker.trackPageEnd(this@MainActivity, getEventCodeForPage(currentPage), currentPage)
        }

        EventTracker.trackPageStart(this@MainActivity, getEventCodeForPage(newPage), newPage)
        currentPage = newPage
        homePage = newPage
    }

    /**
     * Changes the page with no start or end event.
     */
    fun updateCurrentPage(currentPage: Page) {
        this.currentPage = currentPage
    }

    private var signalListener: SignalStrengthListener? = null
    override fun initView() {
        super.initView()

        // Falls back to WELCOME when the extra is missing or is not a Page.
        currentPage = intent.getSerializableExtra(StringDecoder.decode("", "")) as? Page ?: Page.WELCOME

        EventTracker.trackAction(this@MainActivity, Constants.MAIN_OPEN, Action.OPEN)
        EventTracker.trackPageStart(this@MainActivity, Constants.PAGE_MAIN, null)

        // Each tab press is tracked before the view model switches the tab. render then reacts to
        // the new state.
        com.bumptech.glide.CommonUtils.t(binding.navHome) {
            EventTracker.trackClick(this@MainActivity, Constants.CLICK_TAB_HOME)
            viewModel.switchTab(MainState.Tab.HOME)
        }
        com.bumptech.glide.CommonUtils.t(binding.navMe) {
            EventTracker.trackClick(this@MainActivity, Constants.CLICK_TAB_ME)
            viewModel.switchTab(MainState.Tab.ME)
        }

        // Created here but registered only in onStart, and unregistered in onStop.
        signalListener = SignalStrengthListener(appContext)

        // Location updates are requested only once per process
        if (OneShotFlags.locationRequested.compareAndSet(false, true)) {
            val context = applicationContext
            // The flag is already set at this point. If the manager is missing, the permission is
            // not granted (0 is the granted result) or the provider is off, no request is made
            // again in this process.
            val manager = context.getSystemService(StringDecoder.decode("", "")) as? LocationManager
            if (manager != null &&
                androidx.core.content.ContextCompat.checkSelfPermission(context, StringDecoder.decode("", "")) == 0 &&
                manager.isProviderEnabled(StringDecoder.decode("", ""))
            ) {
                try {
                    val handler = Handler(Looper.getMainLooper())
                    val listener = LocationUpdateListener(handler, manager)
                    // A minimum time of 0 ms and a minimum distance of 0 ask for every update the
                    // provider delivers, with callbacks on the main looper.
                    manager.requestLocationUpdates(
                        StringDecoder.decode("", ""),
                        0L,
                        0.0f,
                        listener,
                        Looper.getMainLooper()
                    )
                    // Stop listening after 30 seconds
                    handler.postDelayed({ manager.removeUpdates(listener) }, 30000L)
                } catch (e: Exception) {
                    // If the request throws, the removal below is never scheduled, and the error
                    // is only printed.
                    e.printStackTrace()
                }
            }
        }
    }

    private fun observeHomeViewModel() {
        lifecycleScope.launch {
            // Runs in lifecycleScope, so collection ends when the activity is destroyed. render
            // starts it only once, through isObservingHomeViewModel.
            homeFragment.viewModel.container.stateFlow.collectLatest { state ->
                if (currentFragment == homeFragment) {
                    updatePageFromHomeState(state)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment manager keeps fragments across recreation. Without reusing them,
        // switchFragment would add new instances under the same tags alongside the restored ones.
        if (savedInstanceState != null) {
            val restoredHomeFragment = supportFragmentManager.findFragmentByTag(TAG_HOME)
            if (restoredHomeFragment is HomeFragment) {
                homeFragment = restoredHomeFragment
            }

            val restoredMeFragment = supportFragmentManager.findFragmentByTag(TAG_ME)
            if (restoredMeFragment is MeFragment) {
                meFragment = restoredMeFragment
            }

            homePage = savedInstanceState.getSerializable(KEY_HOME_PAGE) as? Page
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the PAGE_MAIN page start sent in initView.
        EventTracker.trackPageEnd(this@MainActivity, Constants.PAGE_MAIN, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        homePage?.let {
            outState.putSerializable(KEY_HOME_PAGE, it)
        }
    }

    override fun onStart() {
        super.onStart()
        val listener = signalListener
        // isListening stops a second registration if onStart runs again without a matching onStop.
        if (listener != null && !listener.isListening) {
            try {
                listener.telephonyManager?.listen(listener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
                listener.isListening = true
            } catch (e: Exception) {
                // Left false so that the next onStart tries again.
                listener.isListening = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        val listener = signalListener
        if (listener != null && listener.isListening) {
            try {
                listener.telephonyManager?.listen(listener, PhoneStateListener.LISTEN_NONE)
            } catch (e: Exception) {
                // Unregistering is best effort
            } finally {
                // Cleared even if unregistering throws, so the next onStart registers again.
                listener.isListening = false
            }
        }
    }

    /**
     * Looks up each required view in turn. missingId is set before each lookup, so a failure names
     * the first view that is absent. view_line must exist but is not passed to the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        val rootView = inflater.inflate(R.layout.activity_main, null, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = R.id.bottom_navigation
        if (ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.bottom_navigation) != null) {
            missingId = R.id.fragment_container
            val fragmentContainer = ViewBindings.findChildViewById<FragmentContainerView>(rootView, R.id.fragment_container)
            if (fragmentContainer != null) {
                missingId = R.id.nav_home
                val navHome = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.nav_home)
                if (navHome != null) {
                    missingId = R.id.nav_home_icon
                    val navHomeIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.nav_home_icon)
                    if (navHomeIcon != null) {
                        missingId = R.id.nav_home_indicator
                        val navHomeIndicator = ViewBindings.findChildViewById<View>(rootView, R.id.nav_home_indicator)
                        if (navHomeIndicator != null) {
                            missingId = R.id.nav_me
                            val navMe = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.nav_me)
                            if (navMe != null) {
                                missingId = R.id.nav_me_icon
                                val navMeIcon = ViewBindings.findChildViewById<ImageView>(rootView, R.id.nav_me_icon)
                                if (navMeIcon != null) {
                                    missingId = R.id.nav_me_indicator
                                    val navMeIndicator = ViewBindings.findChildViewById<View>(rootView, R.id.nav_me_indicator)
                                    if (navMeIndicator != null) {
                                        missingId = R.id.view_line
                                        if (ViewBindings.findChildViewById<View>(rootView, R.id.view_line) != null) {
                                            val binding = ActivityMainBinding(
                                                rootView as ConstraintLayout,
                                                fragmentContainer,
                                                navHome,
                                                navHomeIcon,
                                                navHomeIndicator,
                                                navMe,
                                                navMeIcon,
                                                navMeIndicator,
                                            )
                                            return binding
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The resource name of the missing view is appended to the exception message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode("", "") + resourceName)
    }

    /**
     * This screen handles no effects.
     */
    override fun handleEffect(effect: UiEffect) {

    }

    override fun render(state: MainState) {
        when (state.currentTab) {
            MainState.Tab.HOME -> {
                // Puts back the home page recorded before the me tab was shown. Without this,
                // currentPage would stay ME while home is visible.
                homePage?.let {
                    currentPage = it
                }
                switchFragment(homeFragment)
                updateNavigationState(true)

                // Posted to the root view's message queue, so collection begins after this render
                // call returns.
                if (!isObservingHomeViewModel) {
                    isObservingHomeViewModel = true
                    binding.root.post {
                        observeHomeViewModel()
                    }
                }
            }
            MainState.Tab.ME -> {
                switchFragment(meFragment)
                updateNavigationState(false)
                // Set directly, with no start or end event for ME.
                currentPage = Page.ME
            }
        }
    }

    private var isObservingHomeViewModel = false

    /**
     * Fragments are hidden and shown rather than replaced, so each keeps its view and state
     * between tab switches.
     */
    private fun switchFragment(fragment: Fragment) {
        if (currentFragment == fragment) return

        val transaction = supportFragmentManager.beginTransaction()

        supportFragmentManager.fragments.forEach {
            if (it != fragment && it.isAdded) {
                transaction.hide(it)
            }
        }

        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // These tags are what onCreate uses to find the fragments again after recreation.
            val tag = if (fragment is HomeFragment) TAG_HOME else TAG_ME
            transaction.add(binding.fragmentContainer.id, fragment, tag)
        }

        // commit is asynchronous, but currentFragment is updated at once, so a second call for the
        // same fragment returns early.
        transaction.commit()
        currentFragment = fragment
    }

    /**
     * The selected tab's icon takes main_color and shows its indicator; the other tab's icon takes
     * color_d6 and its indicator is GONE.
     */
    private fun updateNavigationState(isHome: Boolean) {
        if (isHome) {
            binding.navHomeIcon.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.main_color))
            binding.navMeIcon.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.color_d6))
            binding.navHomeIndicator.visibility = View.VISIBLE
            binding.navMeIndicator.visibility = View.GONE
        } else {
            binding.navMeIcon.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.main_color))
            binding.navHomeIcon.setColorFilter(ContextCompat.getColor(this@MainActivity, R.color.color_d6))
            binding.navHomeIndicator.visibility = View.GONE
            binding.navMeIndicator.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * These tags and the bundle key must stay the same between runs, because restoration in
         * onCreate looks them up.
         */
        private val TAG_HOME = StringDecoder.decode("", "")
        private val TAG_ME = StringDecoder.decode("", "")
        private val KEY_HOME_PAGE = StringDecoder.decode("", "")

        // The tab clicks and the deferred home observation as the dispatchers (MainActivityFunction,
        // HomeStartRunnable) call them.
        @JvmStatic
        fun onHomeTabClick(activity: MainActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.CLICK_TAB_HOME)
            // Returns whatever switchTab returns, typed as Any for these callers.
            return activity.viewModel.switchTab(MainState.Tab.HOME)
        }

        @JvmStatic
        fun onMeTabClick(activity: MainActivity, view: View): Any {
            EventTracker.trackClick(activity, Constants.CLICK_TAB_ME)
            return activity.viewModel.switchTab(MainState.Tab.ME)
        }

        @JvmStatic
        fun startObservingHome(activity: MainActivity) = activity.observeHomeViewModel()

        // The padding step and its insets listener as TopPaddingSupplier and WindowInsetsRouter call them

        @JvmStatic
        fun applyTopPadding(activity: MainActivity): Any {
            // Runs the activity's setTopPadding lambda, which installs the insets listener on the
            // root view.
            activity.setTopPadding()
            return Unit
        }

        /** Pads [view] by the side and bottom system bars, with no top padding (the root's listener of setTopPadding). */
        @JvmStatic
        fun applyInsetsPadding(view: View, insets: WindowInsetsCompat): WindowInsetsCompat =
            padSidesAndBottom(view, insets)
    }
}
