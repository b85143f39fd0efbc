/*
 * Drives an OTP login screen: PhoneState holds the phone number and the typed code, and
 * PhoneEffect values tell the screen to start a countdown, show a code error, handle a cancelled
 * user or move to the main screen. getCode and login follow the same path. Each takes the mobile
 * from state or from the cached KEY_MOBILE preference and shows loading. It then enqueues an
 * HttpRequest with a param object, and its callback hides loading, reports timing to
 * BuriedPointReporter and emits an effect or a toast. initMobile fills state.mobile and the cache;
 * without it, both requests fall back to whatever is cached.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.request_param.LoginParam
import com.ng.nova.loan.nairamax.bean.request_param.SendOtpParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.PreferenceStore
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.constants.PrimaryConstants
import http.HttpRequest
import com.ng.nova.loan.nairamax.utils.GsonUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.orbitmvi.orbit.syntax.IntentContext
import app.util.StringDecoder

class LoginOTPViewModel :
    BaseUiMviViewModel<LoginOTPViewModel.PhoneState>(PhoneState()) {

    /**
     * Immutable screen state; it changes only through reduce calls that return a copy.
     */
    data class PhoneState(
        val mobile: String = "", val otp:String = ""
    )

    sealed class PhoneEffect : UiEffect {
        /**
         * The time is in milliseconds; getCode passes 60*1000L, which is 60000 ms, a 60-second
         * countdown.
         */
        data class StartCountDown(val time:Long) : PhoneEffect()

        data class CodeError(val msg: String) : PhoneEffect()

        /**
         * In both handlers, cancelled is true only when the error code equals the one code
         * compared inside the branch, not the other code that also leads here.
         */
        data class UserCancel(val cancelled:Boolean, val errorMsg:String) : PhoneEffect()

        /**
         * Carries the mobile that login resolved and sent.
         */
        data class NavigateToMain(val data: String) : PhoneEffect()
    }

    /*
    发送验证码
     */
    fun getCode(isCancel:Boolean? = null) = intent(true){
        // A non-blank state value wins; an empty or blank one falls back to the cached mobile.
        val mobile = state.mobile.ifBlank {
            PreferenceStore.readCachedString(key = PrimaryConstants.KEY_MOBILE)
        }
        // Returns before showLoading, so there is no loading indicator left to hide.
        if (mobile.isBlank()){
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        // Every path after this hides loading again in onSuccess or onFail.
        showLoading()

        // isCancel defaults to null and is passed through unchanged.
        val param = SendOtpParam(mobile, isCancel = isCancel)
        val scene = Constants.SEND_OTP
        val page  = Page.LOGIN
        // Captured before enqueue; both callbacks close over it, so their timing covers the whole
        // request.
        val startTime = System.currentTimeMillis()
        val pageKey = StringUtils.f(startTime)
        val request = HttpRequest(this@LoginOTPViewModel)
        request.params(param)
        request.enqueue(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(data: HttpDataBean<Any>?) {
                    val obj = data?.obj
                    val endTime = System.currentTimeMillis()
                    val endCode = CommonUtils.x(endTime)
                    val duration = CommonUtils.i(endTime, startTime)
                    hideLoading()
                    sendEffect(PhoneEffect.StartCountDown(60*1000L))
                    // 发送验证码成功了，设置发送验证码时间
                    PreferenceStore.writeLong(PrimaryConstants.KEY_OTP_SEND_TIME, System.currentTimeMillis())
                    BuriedPointReporter.reportSuccess(scene, page, pageKey, endCode, duration)
                }

                // The base handling runs before the reporting and the effect below.
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val endTime = System.currentTimeMillis()
                    val endCode = CommonUtils.x(endTime)
                    val duration = CommonUtils.i(endTime, startTime)
                    val errorCode = e.code
                    BuriedPointReporter.reportFailure(scene, page, e, pageKey, endCode, duration)
                    hideLoading()
                    // Two codes send UserCancel; any other code shows the server message, or
                    // fallback text when the message is null.
                    when(errorCode){
                        StringDecoder.decode("", ""),StringDecoder.decode("", "")->{
                            sendEffect(PhoneEffect.UserCancel(errorCode==StringDecoder.decode("", ""), e.message?:""))
                        }
                        else->{
                            toast(e.message?:StringDecoder.decode("", ""))
                        }
                    }
                }
            })
    }

    // startActivity intent 参数传入
    fun initMobile(mobileFromIntent: String?) = intent(true) {
        // The intent value is used unless it is null or blank; then the cached mobile is tried.
        val needSetMobile = if (mobileFromIntent.isNullOrBlank()) {
            PreferenceStore.readCachedString(key = PrimaryConstants.KEY_MOBILE)
        } else {
            mobileFromIntent
        }
        // With no number from either source, both the state and the cache stay unchanged.
        if (needSetMobile.isBlank()){
            return@intent
        }
        reduce { state.copy(mobile = needSetMobile) }
        // Writing the value back to the cache lets getCode and login find it later through their
        // fallback.
        PreferenceStore.writeString(key = PrimaryConstants.KEY_MOBILE, value = needSetMobile)
    }

    // 登录
    fun login(code: String) = intent(registerIdling = true) {
        // Same fallback as in getCode: state first, then the cached mobile.
        val mobile = state.mobile.ifBlank {
            PreferenceStore.readCachedString(key = PrimaryConstants.KEY_MOBILE)
        }
        if (mobile.isBlank()){
            toast(StringDecoder.decode("", ""))
            return@intent
        }
        showLoading()
        // The code is sent as given; there is no length or format check here.
        val param = LoginParam(mobile, otp = code)
        val api = Constants.LOGIN
        val page  = Page.LOGIN
        val startTime = System.currentTimeMillis()
        val pageKey = StringUtils.f(startTime)
        val request = HttpRequest(this@LoginOTPViewModel)
        request.params(param)
        request.enqueue(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(data: HttpDataBean<Any>?) {
                    val obj = data?.obj
                    val endTime = System.currentTimeMillis()
                    val endCode = CommonUtils.x(endTime)
                    val duration = CommonUtils.i(endTime, startTime)
                    hideLoading()

                    // When obj is null, nothing is stored and there is no navigation, but success
                    // is still reported below.
                    obj?.let { objValues ->
                        val jsonStr = GsonUtils.toJson(objValues)
                        // Gson turns obj into JSON text and JSONObject parses it back, so fields
                        // can be read by key whatever the runtime type of obj.
                        val jsonObject = JSONObject(jsonStr)
                        //  todo 有可能 登录成功了应该没有token
                        val tempToken: String = jsonObject.optString(StringDecoder.decode("", ""))
                        // optString returns an empty string for a missing key, so a response
                        // without the token skips storing and navigation.
                        if (tempToken.isNotBlank()) {
                            // 登录成功 token，缓存到内存
                            UserSession.cachedId.set(tempToken)
                            // 保存token
                            UserSession.scope.launch {
                                // The launch is not awaited, so NavigateToMain can be sent before
                                // the token is saved to storage.
                                UserSession.saveToken(tempToken)
                            }

                            // 用户凭证
                            val customerAccount = jsonObject.optString(StringDecoder.decode("", ""))
                            // If the key is absent, an empty string is written for the account and
                            // for the safety token.
                            PreferenceStore.writeString(PrimaryConstants.KEY_CUSTOMER_ACCOUNT, customerAccount)
                            val safetyToken = jsonObject.optString(StringDecoder.decode("", ""))
                            PreferenceStore.writeString(PrimaryConstants.KEY_SAFETY_TOKEN, safetyToken)
                            // 阻塞读取手机号缓存
                            runBlocking {
                                PreferenceStore.readCachedString(key = PrimaryConstants.KEY_MOBILE)
                            }
                            sendEffect(PhoneEffect.NavigateToMain(mobile))
                        }
                    }
                    // Runs for every successful response, including those that had no token.
                    BuriedPointReporter.reportSuccess(api, page, pageKey, endCode, duration)

                }

                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val endTime = System.currentTimeMillis()
                    val endCode = CommonUtils.x(endTime)
                    val duration = CommonUtils.i(endTime, startTime)
                    val errorCode = e.code
                    BuriedPointReporter.reportFailure(api, page, e, pageKey, endCode, duration)
                    hideLoading()
                    // Two codes send UserCancel and two others send CodeError with the message or
                    // fallback text. Every other code falls through to a toast.
                    when(errorCode){
                        StringDecoder.decode("", ""),StringDecoder.decode("", "")->{
                            sendEffect(PhoneEffect.UserCancel(errorCode==StringDecoder.decode("", ""), e.message?:""))
                        }
                        StringDecoder.decode("", ""),StringDecoder.decode("", "")->{
                            sendEffect(PhoneEffect.CodeError(e.message?:StringDecoder.decode("", "")))
                        }
                        else->{
                            toast(e.message?:StringDecoder.decode("", ""))
                        }
                    }
                }
            })
    }

    /*
    OTP input
     */
    fun onOtpInput(otp: String) = intent(true) {
        // Replaces the stored code with the latest input on each call.
        reduce{ state.copy(otp = otp)}
    }

    /**
     * The reducers of initMobile and onOtpInput as the function object ViewModelInputReducer calls them: each
     * gives the state that intent's reduce gives.
     */
    companion object {
        /**
         * Only copies the state; unlike initMobile it skips the blank check and writes nothing to
         * PreferenceStore.
         */
        @JvmStatic
        fun applyMobileToState(mobile: String, context: IntentContext<PhoneState>): PhoneState =
            context.state.copy(mobile = mobile)

        /**
         * Same copy that onOtpInput's reduce does, with nothing else touched.
         */
        @JvmStatic
        fun applyOtpToState(otp: String, context: IntentContext<PhoneState>): PhoneState =
            context.state.copy(otp = otp)
    }

}
