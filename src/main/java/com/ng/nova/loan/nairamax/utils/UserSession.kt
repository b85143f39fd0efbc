package com.ng.nova.loan.nairamax.utils

import android.content.Intent
import app.constants.PrimaryConstants
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.ui.LoginPhoneActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import stack.ActivityStack
import util.ViewUtils

/**
 * The signed-in session: user id, token, init data and the user's process, cached in memory and kept in
 * [PreferenceStore] (user id and token in the cache store, token and init data read from the session store).
 */
object UserSession {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val cachedId = AtomicReference<String?>(null)
    private val cachedToken = AtomicReference<String?>(null)
    private val cachedInitData = AtomicReference<InitDataBean?>(null)
    private val cachedProcessBean = AtomicReference<ProcessBean?>(null)

    fun getUserId(): String = cachedId.get() ?: PreferenceStore.readCacheValue(PreferenceStore.instance, PrimaryConstants.USER_ID)
        .also { cachedId.set(it) }

    fun getToken(): String = cachedToken.get() ?: PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.TOKEN_KEY)
        .also { cachedToken.set(it) }

    val initData: InitDataBean?
        @JvmName("currentInitData") get() = cachedInitData.get() ?: parseInitData(
            PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.INIT_DATA)
        ).also { cachedInitData.set(it) }

    /** Signed in: a non-blank token that is neither of the placeholder values. */
    val isLoggedIn: Boolean
        get() {
            val token = getToken()
            return token.isNotBlank() && !token.equals(StringDecoder.decode("", ""), ignoreCase = true) &&
                token != StringDecoder.decode("", "")
        }

    fun getInitData(): InitDataBean? = initData

    var processBean: ProcessBean?
        @JvmName("currentProcessBean") get() = cachedProcessBean.get()
        @JvmName("updateProcessBean") set(value) = cachedProcessBean.set(value)

    /** The user's process under its other name. */
    var processInfo: ProcessBean?
        get() = processBean
        set(value) {
            processBean = value
        }

    fun getProcessBean(): ProcessBean? = processBean

    fun setProcessBean(value: ProcessBean?) {
        processBean = value
    }

    /** Keeps [token] in the cache store; an empty token removes the stored one. */
    suspend fun saveToken(token: String) {
        if (token.isEmpty()) {
            PreferenceStore.removeCached(PrimaryConstants.TOKEN_KEY)
        } else {
            PreferenceStore.writeString(PrimaryConstants.TOKEN_KEY, token)
        }
    }

    /** Parses the init JSON, keeps it in the session store, then in memory. */
    suspend fun saveInitData(json: String) {
        val bean = parseInitData(json)
        PreferenceStore.writeSessionValue(PrimaryConstants.INIT_DATA, json)
        cachedInitData.set(bean)
    }

    /** Loads the stored user id, token and init data into memory, keeping values already there. */
    suspend fun loadSession() {
        cachedId.compareAndSet(null, PreferenceStore.readCacheValue(PreferenceStore.instance, PrimaryConstants.USER_ID))
        cachedToken.compareAndSet(null, PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.TOKEN_KEY))
        val json = PreferenceStore.readSessionValue(PreferenceStore.instance, PrimaryConstants.INIT_DATA)
        if (json.isNotEmpty()) cachedInitData.compareAndSet(null, parseInitData(json))
    }

    /**
     * Finishes every screen, opens the phone-number screen, forgets the user id and empties the cache store
     * in the background.
     */
    fun logout() {
        for (activity in ArrayList(ActivityStack.instance.getActivityList())) {
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
        val anchor = ViewUtils.appContext()
        anchor.startActivity(Intent(anchor, LoginPhoneActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        cachedId.set(null)
        scope.launch { PreferenceStore.clearCache() }
    }

    private fun parseInitData(json: String?): InitDataBean? {
        if (json.isNullOrBlank()) return null
        return try {
            GsonUtils.getGson().fromJson(json, InitDataTypeToken().type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
