package com.ng.nova.loan.nairamax.utils

import com.ng.nova.loan.nairamax.bean.InitDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The signed-in session (user id, token, init data, the user's process) as the Kotlin screens reach it. The work is
 * done by [SessionCache], which caches the session in memory and keeps it in the stores, and by [SaveTokenTask] for
 * the token.
 */
object UserSession {
    val scope: CoroutineScope
        get() = SessionCache.scope

    val cachedId
        get() = SessionCache.cachedId

    fun getUserId(): String = SessionCache.getUserId()

    fun getToken(): String = SessionCache.getToken()

    val initData: InitDataBean?
        @JvmName("currentInitData") get() = SessionCache.getInitData()

    fun getInitData(): InitDataBean? = initData

    /** Signed in: a non-blank token that is neither of the placeholder values. */
    val isLoggedIn: Boolean
        get() = SessionCache.isLoggedIn()

    var processBean: ProcessBean?
        @JvmName("currentProcessBean") get() = SessionCache.getProcessBean()
        @JvmName("updateProcessBean") set(value) = SessionCache.setProcessBean(value)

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
    @Suppress("UNCHECKED_CAST")
    suspend fun saveToken(token: String) {
        withContext(Dispatchers.IO, SaveTokenTask(token, null) as suspend CoroutineScope.() -> Any?)
    }

    /** Parses the init JSON, keeps it in the session store, then in memory. */
    suspend fun saveInitData(json: String) {
        SessionCache.INSTANCE.saveInitData(json)
    }

    /** Loads the stored user id, token and init data into memory, keeping values already there. */
    suspend fun loadSession() {
        SessionCache.INSTANCE.loadSession()
    }

    /** Finishes every screen, opens the phone-number screen, forgets the user id and token and empties the cache store. */
    fun logout() = SessionCache.logout()
}
