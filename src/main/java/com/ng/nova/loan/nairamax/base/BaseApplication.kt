/*
 * Sets up process-wide services when the app starts and turns analytics callbacks into tracking
 * events. In onCreate it stores the context, registers the activity stack and starts loading the
 * session in the background. It then builds and validates an HTTP configuration, publishes it
 * globally, and initialises Adjust and the buried-point tracker. AppLifecycleObserver reports
 * app-start and app-exit events as the whole process moves between foreground and background. The
 * two Adjust callbacks map an event token to a parameter set and send it with the current top
 * page.
 */
package com.ng.nova.loan.nairamax.base

import android.app.Application
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.bumptech.glide.AdjustInitializer
import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.net.NetEnvelope
import com.ng.nova.loan.nairamax.net.NetInterceptor
import com.ng.nova.loan.nairamax.net.NetRequestHelper
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.AdvertisingIdFetcher
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.util.StringDecoder
import dispatch.ParallelDispatcherFactory
import http.HttpConfig
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.RequestLogger
import okhttp3.OkHttpClient
import stack.ActivityStack
import threads.ThreadMode
import trace.TrackedValues
import util.ViewUtils

class BaseApplication : Application(), OnEventTrackingSucceededListener,
    OnEventTrackingFailedListener {
    override fun onCreate() {
        super.onCreate()
        // Keep the application context for later use.
        if (PreferenceStore.appContext == null) {
            // The context is set only if it is still unset, so a value stored earlier is kept.
            PreferenceStore.appContext = applicationContext
        }

        registerActivityLifecycleCallbacks(ActivityStack.instance)
        // launch returns at once, so the isLoggedIn check below can run before loadSession
        // finishes and read the state from before loading. SupervisorJob stops a failure here from
        // cancelling sibling work in this scope.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            UserSession.loadSession()
        }
        if (!UserSession.isLoggedIn) {
            // AdvertisingIdFetcher is passed as the coroutine body itself, so it must be a suspend
            // block on CoroutineScope.
            UserSession.scope.launch(block = AdvertisingIdFetcher(this@BaseApplication))
        }

        // Read, write and connect each time out after 15 seconds.
        val okHttpClient = OkHttpClient.Builder()
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .connectTimeout(15, TimeUnit.SECONDS)
            .build()

        val config = HttpConfig()
        config.threadMode = ThreadMode.MAIN
        config.logEnabled = true
        config.logTag = "EasyHttp"
        config.retryTime = 2000L
        config.client = okHttpClient
        config.params = HashMap()
        config.headers = HashMap()
        config.server = NetRequestHelper()
        // This later assignment wins over the earlier true, so request logging ends up disabled.
        config.logEnabled = false
        config.handler = NetEnvelope()
        config.interceptor = NetInterceptor()
        if (config.client == null) throw IllegalArgumentException("Please set up the OkHttpClient object")
        // The URL constructor throws MalformedURLException for an unparsable host. Rethrowing it
        // as IllegalArgumentException stops startup. The check uses a fresh NetRequestHelper, not
        // the instance stored in config.server.
        try {
            // Validate the configured host
            URL(NetRequestHelper().getHost())
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            throw IllegalArgumentException("The configured host path url address is not correct")
        }

        // Defaults are filled in only where nothing was set above.
        if (config.dispatcherFactory == null) {
            config.dispatcherFactory = ParallelDispatcherFactory(4)
        }

        if (config.logger == null) {
            config.logger = RequestLogger()
        }
        // The configuration is published only after every field is set, so readers of
        // HttpConfig.instance never see a partial one.
        HttpConfig.instance = config

        AdjustInitializer.init(this)

        //BuriedPoint
        BuriedPointManager.init(this)
        // ProcessLifecycleOwner calls onStart when the first activity starts and onStop some time
        // after the last one stops. Single activity switches therefore produce no start or exit
        // events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        try {
            // The WebView is built and dropped at once. Construction can throw when no WebView
            // provider is available, so failures are only printed and startup goes on.
            WebView(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    class AppLifecycleObserver : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {}

        override fun onStart(owner: LifecycleOwner) {
            BuriedPointManager.track(BuriedPointBean.BuriedPointBuilder().apply {
                eventCode = Constants.EVENT_APPSTART
                action = Action.APP
                page = BuriedPointManager.topActivityPage
            }.build())
        }

        override fun onResume(owner: LifecycleOwner) {}
        override fun onPause(owner: LifecycleOwner) {}
        /**
         * Three values are recorded before the exit event. The third is the string form of
         * ViewUtils.currentValue() taken at this moment.
         */
        override fun onStop(owner: LifecycleOwner) {
            TrackedValues.record(StringDecoder.a("", ""), StringDecoder.a("", ""))
            TrackedValues.record(StringDecoder.a("", ""), StringDecoder.a("", ""))
            TrackedValues.record(StringDecoder.a("", ""), ViewUtils.currentValue().toString())
            BuriedPointManager.track(BuriedPointBean.BuriedPointBuilder().apply {
                eventCode = Constants.EVENT_APPEXIT
                action = Action.APP
                page = BuriedPointManager.topActivityPage
            }.build())
        }

        override fun onDestroy(owner: LifecycleOwner) {}
    }
    override fun onEventTrackingSucceeded(adjustEventSuccess: AdjustEventSuccess?) {
        val page: Page? = BuriedPointManager.topActivityPage
        val token = adjustEventSuccess?.eventToken

        // The token picks the "1" parameter set, so a login token sends paramsL1. A null event
        // gives a null token, which falls to paramsOther.
        val params = when (token) {
            Constants.TOKEN_LOGIN -> Constants.paramsL1
            Constants.TOKEN_LANDING_VIEWS -> Constants.paramsS1
            Constants.TOKEN_APPLY_VIEWS -> Constants.paramsB1
            else -> Constants.paramsOther
        }

        BuriedPointManager.track(
            BuriedPointBean.BuriedPointBuilder().apply {
                eventCode = Constants.EVENT_ADJUST_TRACK_SUCCESS
                action = Action.SUCCESS
                this.page = page
                this.params = params
            }.build()
        )

    }

    override fun onEventTrackingFailed(adjustEventFailure: AdjustEventFailure?) {
        val page: Page? = BuriedPointManager.topActivityPage
        val token = adjustEventFailure?.eventToken

        // This uses the same token mapping as the success callback, but with the "2" sets, so a
        // login token sends paramsL2.
        val params = when (token) {
            Constants.TOKEN_LOGIN -> Constants.paramsL2
            Constants.TOKEN_LANDING_VIEWS -> Constants.paramsS2
            Constants.TOKEN_APPLY_VIEWS -> Constants.paramsB2
            else -> Constants.paramsOther
        }

        BuriedPointManager.track(
            BuriedPointBean.BuriedPointBuilder().apply {
                eventCode = Constants.EVENT_ADJUST_TRACK_FAILURE
                action = Action.FAILURE
                this.page = page
                this.params = params
            }.build()
        )
    }
}
