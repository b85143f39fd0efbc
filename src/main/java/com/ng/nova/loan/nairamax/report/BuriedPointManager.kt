/*
 * Records analytics events and uploads them to the backend, caching any that fail so they can be
 * sent later in batches. init must run first: it stores the application context, remembers the
 * page of the last resumed BaseActivity, looks up the device IP in the background, reads the
 * battery level and starts a loop that drains a flush channel. track passes each event to
 * trackInternal, which uploads it on its own, and a few event codes also fire an Adjust event.
 * After a successful single upload while a user id is present, the channel is signalled and the
 * loop sends cached points in batches of at most 20, removing each batch once it is accepted.
 */
package com.ng.nova.loan.nairamax.report

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ProcessLifecycleOwner
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.bumptech.glide.AdjustInitializer
import com.ng.nova.loan.nairamax.base.BaseActivity
import com.ng.nova.loan.nairamax.base.BaseApplication
import com.ng.nova.loan.nairamax.bean.BuriedPointBean.BuriedPointInfo
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.BuriedPointCache
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.PrefValueFlow
import com.ng.nova.loan.nairamax.utils.UserSession
import stack.ActivityStack
import app.api.ApiProvider
import app.constants.SecondaryConstants
import app.constants.Constants
import app.constants.PrimaryConstants
import app.util.StringDecoder
import com.google.gson.annotations.SerializedName
import http.HttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.NetworkInterface
import java.util.Collections

object BuriedPointManager {

    /**
     * Batch size cap. With 45 cached points, flushBatch sends 20, then 20, then 5 through its
     * recursive calls.
     */
    private const val MAX_BATCH_PER_REQUEST = 20

    /**
     * lateinit, so track, flushBatch or reportByAdjust running before init throws when they read
     * it.
     */
    private lateinit var appContext: Context

    /**
     * SupervisorJob keeps one failed launch from cancelling its siblings, including the flush
     * loop.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Volatile because the lifecycle callback writes this and topActivityPage may read it from any
     * thread.
     */
    @Volatile
    private var lastResumedPage: Page? = null

    /**
     * These public fields are set by init, updateBatteryPct and updateLocation. Nothing in this
     * object reads them back.
     */
    var ip: String? = null
    var longitude: String? = null
    var latitude: String? = null
    var batteryPct: Int? = null

    /**
     * CONFLATED merges many trySend calls made during a running flush into one pending signal, so
     * at most one more flushBatch follows the current one.
     */
    private val flushChannel = Channel<Unit>(Channel.CONFLATED)


    /**
     * Gson form of a single event. getApi picks the path HttpRequest posts it to.
     */
    class BuriedPointParam(
        @field:SerializedName("source") val source: String?,
        @field:SerializedName("currentEventCode") val currentEventCode: String,
        @field:SerializedName("action") val action: String? = null,
        @field:SerializedName("currentPage") val currentPage: String? = null,
        @field:SerializedName("currentEventParams") val currentEventParams: String? = null,
        @field:SerializedName("ip") val ip: String? = null,
        @field:SerializedName("gpsLongitude") val gpsLongitude: String? = null,
        @field:SerializedName("gpsLatitude") val gpsLatitude: String? = null,
        @field:SerializedName("visitStartTime") val visitStartTime: String? = null,
        @field:SerializedName("visitEndTime") val visitEndTime: String? = null,
        @field:SerializedName("visitDuration") val visitDuration: String? = null,
        @field:SerializedName("batteryPct") val batteryPct: String? = null,
        @field:SerializedName("fromPage") val fromPage: String? = null
    ): ApiProvider {
        // Copies every field of BuriedPointInfo across unchanged.
        constructor(info: BuriedPointInfo) : this(
            info.source,
            info.currentEventCode,
            info.action,
            info.currentPage,
            info.currentEventParams,
            info.ip,
            info.gpsLongitude,
            info.gpsLatitude,
            info.visitStartTime,
            info.visitEndTime,
            info.visitDuration,
            info.batteryPct,
            info.fromPage
        )

        override fun getApi(): String {
            return SecondaryConstants.PATH_BURIED_POINT_UPLOAD
        }
    }

    /**
     * Sends the cached infos as is, under the "batchList" key.
     */
    data class BatchBuriedPointParam(
        @field:SerializedName("batchList") val batchList: List<BuriedPointInfo>
    ): ApiProvider {
        override fun getApi(): String {
            return SecondaryConstants.PATH_BATCH_BURIED_POINT_UPLOAD
        }
    }

    /**
     * Returns the page of the first BaseActivity in the stack's list order. If there is none, or
     * reading the stack throws, it falls back to lastResumedPage and then to Page.DEFAULT.
     */
    val topActivityPage: Page get() {
        return try {
            for (activity in ActivityStack.INSTANCE.getActivityList()) {
                if (activity is BaseActivity<*, *, *, *>) return activity.currentPage
            }
            lastResumedPage ?: Page.DEFAULT
        } catch (e: Exception) {
            lastResumedPage ?: Page.DEFAULT
        }
    }

    fun init(context: Context) {
        // Keeping the application context avoids holding on to an Activity.
        appContext = context.applicationContext
        registerPageLifecycleListener(context)
        // First non-loopback IPv4 address of the device
        scope.launch {
            // IPv6 host addresses contain ':', so the filter keeps only IPv4. ip becomes empty
            // when nothing matches or enumeration throws.
            ip = try {
                Collections.list(NetworkInterface.getNetworkInterfaces())
                    .flatMap { intf -> Collections.list(intf.inetAddresses).filter { !it.isLoopbackAddress } }
                    .mapNotNull { it.hostAddress }
                    .firstOrNull { !it.contains(':') } ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        updateBatteryPct(context)
        // A single consumer keeps flushes sequential, so two batches never upload the same cached
        // points at once.
        scope.launch {
            for (unit in flushChannel) {
                flushBatch()
            }
        }
    }

    private fun registerPageLifecycleListener(context: Context) {
        // If the context's application is not an Application, no callback is registered and
        // lastResumedPage stays null.
        val app = context.applicationContext as? android.app.Application ?: return
        val callback = object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: android.app.Activity) {
                if (activity is BaseActivity<*, *, *, *>) {
                    val page = activity.currentPage
                    // Only BaseActivity pages are recorded. Other activities leave the previous
                    // value in place.
                    lastResumedPage = page
                }
            }

            override fun onActivityCreated(activity: android.app.Activity, savedInstanceState: android.os.Bundle?) {
            }

            override fun onActivityStarted(activity: android.app.Activity) {
            }

            override fun onActivityPaused(activity: android.app.Activity) {
            }

            override fun onActivityStopped(activity: android.app.Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: android.app.Activity,
                outState: android.os.Bundle
            ) {
            }

            override fun onActivityDestroyed(activity: android.app.Activity) {
            }
        }
        app.registerActivityLifecycleCallbacks(callback)
    }

    /**
     * Fire and forget: the caller returns at once, and the token read, the Adjust init and
     * trackEvent all run later on scope.
     */
    fun reportByAdjust(pointToken: String){
        scope.launch {
            val event = AdjustEvent(pointToken)
            // first() suspends until the preference flow emits its current value.
            val token = PrefValueFlow(
                PreferenceStore.getCacheStore(PreferenceStore.getContext()).data,
                stringPreferencesKey(PrimaryConstants.TOKEN_KEY),
                "",
                1
            ).first()
            event.addCallbackParameter(StringDecoder.decode("", ""), token)
            event.addCallbackParameter(StringDecoder.decode("", ""), Constants.ADJUST_CALLBACK_VALUE)
            StringDecoder.decode("", "")
            // Make sure the Adjust SDK is initialized before tracking
            if (!AdjustInitializer.initialized) {
                // The cast requires the application to be a BaseApplication. Otherwise it throws
                // inside this launched coroutine and the event is not tracked.
                val app = appContext
                AdjustInitializer.init(app as BaseApplication)
            }
            Adjust.trackEvent(event)
        }
    }

    fun track(info: BuriedPointInfo?) {
        // Null events, and events whose params exceed 65000 characters, are neither uploaded nor
        // cached. A 65001-character param is discarded.
        if (info == null) return
        // Events with oversized params are dropped
        if ((info.currentEventParams?.length ?: 0) > 65000) return
        trackInternal(info)
    }

    private fun trackInternal(info: BuriedPointInfo) {
        scope.launch {
            try {
                // The user check is taken before the upload.
                val hasUser = UserSession.getUserId().isNotEmpty()
                val success = uploadSingle(info)
                // If the upload succeeds but there is no user id, the event is still cached, so a
                // later batch sends it again.
                if (hasUser && success) {
                    flushChannel.trySend(Unit)
                } else {
                    // Kept in the local cache for a later batch upload
                    BuriedPointCache.saveBuriedPoint(appContext, info)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any thrown exception also caches the event.
                BuriedPointCache.saveBuriedPoint(appContext, info)
            }
        }
    }

    // Uploads cached points batch by batch until the cache is empty or a request fails
    private suspend fun flushBatch() {
        // Each accepted batch removes up to 20 points and then recurses. A failed batch stops the
        // chain and leaves the points for the next channel signal.
        try {
            val buriedPoints = BuriedPointCache.loadBuriedPoints(appContext)
            if (buriedPoints.isEmpty()) return
            val batch = buriedPoints.take(MAX_BATCH_PER_REQUEST)
            // Bridges the callback-based HttpRequest into a suspend call that returns true from
            // onSuccess and false from onFail.
            val success = suspendCancellableCoroutine<Boolean> { cont ->
                val request = HttpRequest(ProcessLifecycleOwner.get())
                request.param(BatchBuriedPointParam(batch))
                request.execute(object : HttpCallback<HttpDataBean<Any>>() {
                    override fun onFail(e: ApiException) {
                        super.onFail(e)
                        cont.resume(false) { }
                    }

                    override fun onSuccess(bean: HttpDataBean<Any>?) {
                        bean?.obj
                        cont.resume(true) { }
                    }
                })
            }
            if (success) {
                // Only the points that were sent are removed, so points cached during the request
                // stay for the next pass.
                BuriedPointCache.removeBuriedPoints(appContext, batch)
                flushBatch()
            }
        } catch (e: Exception) {
            // An exception ends this flush without a retry until the next signal arrives.
            e.printStackTrace()
        }
    }

    private suspend fun uploadSingle(info: BuriedPointInfo): Boolean {
        return try {
            // These four codes also launch an Adjust event. Because reportByAdjust starts its own
            // coroutine, the HTTP upload below does not wait for it.
            when (info.currentEventCode) {
                Constants.SIGN_IN -> reportByAdjust(Constants.ADJUST_TOKEN_SIGN_IN)
                Constants.ORDER_START -> reportByAdjust(Constants.ADJUST_TOKEN_ORDER_START)
                Constants.LOAN_SUCCESS -> reportByAdjust(Constants.ADJUST_TOKEN_LOAN_SUCCESS)
                Constants.LOAN_APPROVED -> reportByAdjust(Constants.ADJUST_TOKEN_LOAN_APPROVED)
            }
            // Suspends until the HTTP callback reports success or failure.
            suspendCancellableCoroutine<Boolean> { cont ->
                val request = HttpRequest(ProcessLifecycleOwner.get())
                request.param(BuriedPointParam(info))
                request.execute(object : HttpCallback<HttpDataBean<Any>>() {
                    override fun onFail(e: ApiException) {
                        super.onFail(e)
                        cont.resume(false) { }
                    }

                    override fun onSuccess(bean: HttpDataBean<Any>?) {
                        bean?.obj
                        cont.resume(true) { }
                    }
                })
            }
        } catch (e: Exception) {
            // A thrown exception counts as failure, so trackInternal caches the event.
            false
        }
    }

    fun updateBatteryPct(context: Context) {
        try {
            // Passing a null receiver only returns the current sticky intent for the filter.
            // Nothing stays registered.
            val intent = context.registerReceiver(null, android.content.IntentFilter(StringDecoder.decode("", "")))
            val level = intent?.getIntExtra(StringDecoder.decode("", ""), -1) ?: -1
            val scale = intent?.getIntExtra(StringDecoder.decode("", ""), -1) ?: -1
            // For example, level 37 and scale 50 give (37/50*100).toInt() = 74. A missing or
            // negative level, or a scale of 0 or less, gives null.
            batteryPct = if (level >= 0 && scale > 0) (level.toFloat() / scale * 100).toInt() else null
        } catch (e: Exception) {
            batteryPct = null
        }
    }

    fun updateLocation(longitude: String?, latitude: String?) {
        // The qualified this is needed because the parameters shadow the properties.
        this@BuriedPointManager.longitude = longitude
        this@BuriedPointManager.latitude = latitude
    }
}
