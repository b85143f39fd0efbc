/*
 * Drives a loan questionnaire screen as an MVI view model with one immutable ResearchState and
 * one-shot ResearchEffect navigation events. The five update functions copy single answers into
 * the state. getUserInfo fills the answers from the server. submitResearch posts the answers, and
 * on success chains into requestUserProcess, which stores the returned process and emits a
 * navigation effect. Both the submit and process requests time themselves and report the start
 * time, end time, duration and outcome to BuriedPointReporter.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.QueryUserParam
import com.ng.nova.loan.nairamax.bean.request_param.ResearchDataParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import org.json.JSONObject
import app.api.ApiProvider
import app.constants.Constants
import app.constants.SecondaryConstants
import app.constants.TertiaryConstants
import http.HttpRequest
import app.util.StringDecoder

/**
 * Each public function wraps its work in intent, so state changes go through reduce and navigation
 * goes through effects rather than direct view calls.
 */
class ResearchViewModel : BaseUiMviViewModel<ResearchViewModel.ResearchState>(ResearchState()) {

    /**
     * Every answer is kept as a raw code string. The four non-null answers start as empty strings.
     * desiredLoanTerm is nullable so that getUserInfo can clear it explicitly.
     */
    data class ResearchState(
        val currentInternetLoans : String = "",
        val hasBorrowedFromInternet : String = "",
        val desiredCreditLimit : String = "",
        val currentMaxLoanAmount : String = "",
        val desiredLoanTerm : String? = "",
    )

    /**
     * Effects are delivered once to the observing view and are not kept in the state.
     */
    sealed class ResearchEffect : UiEffect {
        object NavigateToFeedback : ResearchEffect()

        /**
         * idList is derived from nextPage and is sent alongside it so the receiver does not need
         * to walk productList itself.
         */
        data class NavigateByNextPage(val nextPage: ProcessBean?, val idList: List<String> = emptyList()) : ResearchEffect()
    }


    // Each update reduces the state in a separate intent
    fun updateCurrentInternetLoans(code: String) =
        intent {
            intent {
                reduce {
                    state.copy(currentInternetLoans = code)
                }
            }
        }



    fun updateHasBorrowedFromInternet(code: String) =
        intent {
            intent {
                reduce {
                    state.copy(hasBorrowedFromInternet = code)
                }
            }
        }


    fun updateDesiredCreditLimit(code: String) =
        intent {
            intent {
                reduce {
                    state.copy(desiredCreditLimit = code)
                }
            }
        }


    fun updateCurrentMaxLoanAmount(code: String) =
        intent {
            intent {
                reduce {
                    state.copy(currentMaxLoanAmount = code)
                }
            }
        }


    /**
     * This is the only updater that accepts null, which matches the nullable desiredLoanTerm
     * field.
     */
    fun updateDesiredLoanTerm(code: String?) =
        intent {
            intent {
                reduce {
                    state.copy(desiredLoanTerm = code)
                }
            }
        }


    /**
     * This only emits the navigation event. No request is made and the state does not change.
     */
    fun toFeedback() = intent {
        postSideEffect(ResearchEffect.NavigateToFeedback)

    }

    /**
     * Loading is hidden in both onFail and onSuccess, so every completed request clears the
     * indicator exactly once.
     */
    fun getUserInfo() = intent {
        showLoading()
        val param = QueryUserParam(TertiaryConstants.tertiary04)
        val httpRequest = HttpRequest(this@ResearchViewModel)
        httpRequest.setParam(param)
        httpRequest.request(object : HttpCallback<HttpDataBean<Any?>>() {

                override fun onHttpStart(api: ApiProvider?) {
                }

                override fun onHttpEnd(api: ApiProvider?) {
                }

                override fun onHttpSuccess(any: Any?, mutable: Boolean) {
                    // The untyped success callback is narrowed to HttpDataBean and handed to the
                    // typed overload. This is how the response reaches onSuccess below.
                    onHttpSuccess(any as HttpDataBean<Any?>)
                }
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("", ""))
                }

                override fun onSuccess(obj: HttpDataBean<Any?>?) {
                    val any = obj?.obj
                    hideLoading()

                    // When the payload is null, an empty JSONObject is used, so each optString
                    // call below yields an empty string instead of throwing.
                    val jsonObj = if (any == null) JSONObject() else JSONObject(GsonUtils.toJson(any))

                    // optString returns an empty string for a missing key. Any answer the server
                    // omits therefore overwrites the current state with an empty string.
                    val currentInternetLoans = jsonObj.optString(StringDecoder.decode("", ""))
                    val hasBorrowedFromInternet = jsonObj.optString(StringDecoder.decode("", ""))
                    val desiredCreditLimit =
                        jsonObj.optString(StringDecoder.decode("", ""))
                    val currentMaxLoanAmount =
                        jsonObj.optString(StringDecoder.decode("", ""))
                    // All four fetched answers are written in one reduce, so observers never see a
                    // partly filled form. desiredLoanTerm is forced to null no matter what the
                    // server sent.
                    intent {
                        reduce {
                            state.copy(
                                currentInternetLoans = currentInternetLoans,
                                hasBorrowedFromInternet = hasBorrowedFromInternet,
                                desiredCreditLimit = desiredCreditLimit,
                                currentMaxLoanAmount = currentMaxLoanAmount,
                                desiredLoanTerm = null
                            )
                        }
                    }
                }
            })
    }


    /** 获取用户流程 */
    fun requestUserProcess() = intent {


        // The loading indicator is hidden in both callbacks below, including the success path
        // where the payload is null.
        showLoading()

        // These locals are captured by the callback closures, so the failure and success reports
        // carry the same event and page values.
        val secondaryConstant : String = SecondaryConstants.secondary04
        val event: String = StringDecoder.decode("", "")
        val targetPage: Page = Page.QUESTIONNAIRE
        val param = EmptyParam(secondaryConstant)
        //埋点 接口请求 开始
        val startTimestamp = System.currentTimeMillis()
        // The start timestamp is read once before the request is sent and is reused in both
        // callbacks to compute the reported duration.
        val startLocalTime = StringUtils.f(startTimestamp)
        val httpRequest = HttpRequest(this@ResearchViewModel)
        httpRequest.setParam(param)
        httpRequest.request(object : HttpCallback<HttpDataBean<Any?>>() {

                override fun onHttpStart(api : ApiProvider?){
                }
                override fun onHttpEnd(api : ApiProvider?){
                }

                override fun onHttpSuccess(any : Any?,mutable : Boolean){
                    onHttpSuccess(any as HttpDataBean<Any?>)
                }
                override fun onFail(e : ApiException) {
                    super.onFail(e)

                    //埋点 接口请求 结束 成功/失败
                    val endTimestamp = System.currentTimeMillis()
                    // The end timestamp and duration are computed before hideLoading, so the
                    // reported time does not include UI work.
                    val endLocalTime = CommonUtils.x(endTimestamp)
                    val duration = CommonUtils.i(endTimestamp, startTimestamp)
                    //埋点 接口请求 失败
                    BuriedPointReporter.reportFailure(
                        event = event,
                        targetPage = targetPage,
                        e = e,
                        siteInTime = startLocalTime,
                        siteOutTime = endLocalTime,
                        duration = duration
                    )

                    // On failure, a toast shows the exception message, and no state or navigation
                    // change happens.
                    hideLoading()

                    toast(e.message
                        ?: StringDecoder.decode("", ""))

                }

                override fun onSuccess(obj : HttpDataBean<Any?>?) {
                    val any = obj?.obj

                    //埋点 接口请求 结束 成功
                    val endTimestamp = System.currentTimeMillis()
                    val endLocalTime = CommonUtils.x(endTimestamp)
                    val duration = CommonUtils.i(endTimestamp, startTimestamp)

                    hideLoading()
                    // With a null payload, no process is stored and no navigation effect is sent,
                    // yet the success report below is still made.
                    if (any != null) {
                        val processJson = GsonUtils.toJson(any)
                        // The payload is round-tripped through JSON to rebuild it as a
                        // ProcessBean. The result is saved in UserSession before navigation so the
                        // next screen can read it.
                        val nextPage: ProcessBean? = GsonUtils.fromJson(ProcessBean::class.java, processJson)
                        UserSession.setProcessBean(nextPage)

                        // A product with a null productId contributes an empty string, so idList
                        // keeps the same length and order as productList. A null nextPage or
                        // productList gives an empty list.
                        val idList = nextPage?.productList?.map { it.productId ?: "" } ?: emptyList()
                        // This emits the navigation effect with the parsed ProcessBean and its
                        // product ids.
                        sendEffect(ResearchEffect.NavigateByNextPage(nextPage, idList))
                    }
                    //埋点 接口请求 成功
                    BuriedPointReporter.reportSuccess(
                        event = event,
                        targetPage = targetPage,
                        siteInTime = startLocalTime,
                        siteOutTime = endLocalTime,
                        duration = duration
                    )

                }
            })
    }

    /**
     * The answers arrive as arguments rather than being read from state, so the caller decides
     * which values are sent.
     */
    fun submitResearch(
        currentInternetLoans: String,
        hasBorrowedFromInternet: String,
        desiredCreditLimit: String,
        currentMaxLoanAmount: String,
        desiredLoanTerm: String?,
    ) = intent{
        showLoading()

        // The arguments are passed by position in the same order as the parameters, so reordering
        // either one changes what is submitted.
        val param = ResearchDataParam(
            currentInternetLoans,
            hasBorrowedFromInternet,
            desiredCreditLimit,
            currentMaxLoanAmount,
            desiredLoanTerm
        )

        // The report event here is a fixed constant, while requestUserProcess uses a decoded
        // string. Both report against Page.QUESTIONNAIRE.
        val apiName : String = Constants.SUBMIT_RESEARCH_EVENT_CODE
        val pageName = Page.QUESTIONNAIRE
        //埋点 接口请求 开始
        val startTimestamp = System.currentTimeMillis()
        // As in requestUserProcess, this start time is captured once and shared by both callbacks.
        val startLocalTime = StringUtils.f(startTimestamp)
        val httpRequest = HttpRequest(this@ResearchViewModel)
        httpRequest.setParam(param)
        httpRequest.request(object : HttpCallback<HttpDataBean<Any?>>() {

                override fun onHttpStart(api : ApiProvider?){
                }
                override fun onHttpEnd(api : ApiProvider?){
                }

                override fun onHttpSuccess(any : Any?,mutable : Boolean){
                    onHttpSuccess(any as HttpDataBean<Any?>)
                }
                override fun onFail(e : ApiException) {
                    super.onFail(e)
                    //埋点 接口请求 结束 成功/失败
                    val endTimestamp = System.currentTimeMillis()
                    val endLocalTime = CommonUtils.x(endTimestamp)
                    val duration = CommonUtils.i(endTimestamp, startTimestamp)
                    //埋点 接口请求 失败
                    BuriedPointReporter.reportFailure(
                        event = apiName,
                        targetPage = pageName,
                        e = e,
                        siteInTime = startLocalTime,
                        siteOutTime = endLocalTime,
                        duration = duration
                    )

                    hideLoading()
                    toast(e.message
                        ?: StringDecoder.decode("", ""))
                }

                // On success, hideLoading is not called here. The indicator stays up until the
                // chained requestUserProcess finishes, because that function shows it again and
                // hides it in its own callbacks.
                override fun onSuccess(obj : HttpDataBean<Any?>?) {
                    val any = obj?.obj
                    //埋点 接口请求 结束 成功
                    val endTimestamp = System.currentTimeMillis()
                    val endLocalTime = CommonUtils.x(endTimestamp)
                    val duration = CommonUtils.i(endTimestamp, startTimestamp)

                    // The next process request is started before this submit's success is
                    // reported, so the two reports may reach BuriedPointReporter in either order.
                    requestUserProcess()

                    //埋点 接口请求 成功
                    BuriedPointReporter.reportSuccess(
                        event = apiName,
                        targetPage = pageName,
                        siteInTime = startLocalTime,
                        siteOutTime = endLocalTime,
                        duration = duration
                    )
                }
            })

    }



}
