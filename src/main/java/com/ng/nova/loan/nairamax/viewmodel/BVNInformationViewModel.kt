/*
 * Backs an identity-details form screen: it loads the user's saved bvn and name fields into
 * BVNState, lets the view edit each field, submits them, and then decides where to navigate next.
 * getUserInfo fills the state from a user query, and the update methods overwrite single fields as
 * the user types. submitBVNInfo sends the values and, on success, chains into requestUserProcess.
 * requestUserProcess stores the returned ProcessBean in UserSession and emits NavigateByNextPage.
 * The submit and process requests each record a start time and report success or failure timing
 * through BuriedPointReporter.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.request_param.BVNParam
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.QueryUserParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.GsonUtils
import com.ng.nova.loan.nairamax.utils.UserSession
import app.constants.Constants
import app.constants.SecondaryConstants
import app.util.StringDecoder
import http.HttpRequest
import org.json.JSONObject

/**
 * Screen state is a single immutable BVNState that starts with all fields blank; every change goes
 * through reduce with copy.
 */
class BVNInformationViewModel : BaseUiMviViewModel<BVNInformationViewModel.BVNState>(
    BVNState()
) {

    /**
     * Navigation is posted as a side effect, not stored in BVNState, so it never becomes part of
     * the screen state.
     */
    fun toFeedback() = intent {
        postSideEffect(BVNEffect.NavigateToFeedback)
    }

    /**
     * Runs a user query and copies four fields of the reply's obj into state; the loading
     * indicator is hidden on both callback paths.
     */
    fun getUserInfo() = intent {
        showLoading()
        val entity = Constants.QUERY_USER
        val httpRequest = HttpRequest(this@BVNInformationViewModel)
        httpRequest.setParam(QueryUserParam(entity))
        httpRequest.request(object : HttpCallback<HttpDataBean<Any>>() {
            override fun onSuccess(result: HttpDataBean<Any>?) {
                val obj = result?.obj
                hideLoading()
                // If serialising or parsing obj throws, the exception is caught and state keeps
                // its previous values.
                try {
                    val json = JSONObject(GsonUtils.toJson(obj))
                    // optString returns an empty string for a missing key, so an absent field
                    // clears that part of the state rather than failing.
                    val bvnid = json.optString(StringDecoder.decode("", ""))
                    val firstName = json.optString(StringDecoder.decode("", ""))
                    val middleName = json.optString(StringDecoder.decode("", ""))
                    val lastName = json.optString(StringDecoder.decode("", ""))
                    // The callback runs outside the enclosing intent block, so a new intent is
                    // opened before calling reduce.
                    intent {
                        reduce {
                            state.copy(
                                bvn = bvnid,
                                firstName = firstName,
                                middleName = middleName,
                                lastName = lastName
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                hideLoading()
                // Falls back to a fixed message when the exception has none.
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Each update method replaces one field through copy and leaves the other three untouched.
     */
    fun updateBVN(bvn: String) = intent {
        intent {
            reduce { state.copy(bvn = bvn) }
        }
    }

    fun updateFirstName(firstName: String) = intent {
        intent {
            reduce { state.copy(firstName = firstName) }
        }
    }

    fun updateMiddleName(middleName: String) = intent {
        intent {
            reduce { state.copy(middleName = middleName) }
        }
    }

    fun updateLastName(lastName: String) = intent {
        intent {
            reduce { state.copy(lastName = lastName) }
        }
    }

    /**
     * The middle name may be null and is passed to BVNParam unchanged; the other three values are
     * required.
     */
    fun submitBVNInfo(bvn: String, first: String, middle: String?, last: String) =
        intent {
            showLoading()
            
            val request = BVNParam(bvn, first, middle, last)
            val eventCode = Constants.EVENT_SUBMIT_BVN
            val page = Page.BVN
            // Captured before the request is sent, so the reported useTime covers the whole round
            // trip.
            val nativeStartTime = System.currentTimeMillis()
            val visitStartTime = StringUtils.f(nativeStartTime)
            
            val httpRequest = HttpRequest(this@BVNInformationViewModel)
            httpRequest.setParam(request)
            httpRequest.request(object : HttpCallback<HttpDataBean<Any>>() {
                // The loading indicator is not hidden here; requestUserProcess shows it again and
                // hides it when its own reply arrives.
                override fun onSuccess(result: HttpDataBean<Any>?) {
                    result?.obj

                    val nativeEndTime = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(nativeEndTime)
                    val useTime = CommonUtils.i(nativeEndTime, nativeStartTime)
                    
                    // Starts the process request before the submit success is reported, so
                    // navigation depends on that second call.
                    requestUserProcess()
                    
                    // 上报埋点
                    BuriedPointReporter.reportSuccess(
                        eventCode,
                        page,
                        visitStartTime,
                        visitEndTime,
                        useTime
                    )
                }

                // On failure there is no follow-up request; the failure is reported with the same
                // event code and page, then loading is hidden and the message shown.
                override fun onFail(exception: ApiException) {
                    super.onFail(exception)
                    val nativeEndTime = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(nativeEndTime)
                    val useTime = CommonUtils.i(nativeEndTime, nativeStartTime)
                    
                    // 上报失败埋点
                    BuriedPointReporter.reportFailure(
                        eventCode,
                        page,
                        exception,
                        visitStartTime,
                        visitEndTime,
                        useTime
                    )
                    
                    hideLoading()
                    toast(exception.message ?: StringDecoder.decode("", ""))
                }
            })
        }

    /**
     * Fetches the user's process data; it can also be called on its own, not only after a submit.
     */
    fun requestUserProcess() = intent {
        showLoading()
        
        val page = Page.BVN
        val param = EmptyParam(SecondaryConstants.USER_PROCESS_API)
        val eventCode = StringDecoder.decode("", "")
        val nativeStartTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(nativeStartTime)
        
        val httpRequest = HttpRequest(this@BVNInformationViewModel)
        httpRequest.setParam(param)
        httpRequest.request(object : HttpCallback<HttpDataBean<Any>>() {
            override fun onSuccess(result: HttpDataBean<Any>?) {
                val obj = result?.obj

                val nativeEndTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(nativeEndTime)
                val useTime = CommonUtils.i(nativeEndTime, nativeStartTime)
                
                hideLoading()
                // A null obj emits no navigation effect and leaves UserSession unchanged, but
                // success is still reported and loading is still hidden.
                if (obj != null) {
                    val processBean = GsonUtils.fromJson(
                        ProcessBean::class.java,
                        GsonUtils.toJson(obj)
                    ) as ProcessBean?
                    UserSession.setProcessBean(processBean)

                    // A missing product id becomes an empty string, so the list keeps one entry
                    // per product; for example ids "a" and null give ["a", ""], and a null
                    // productList gives an empty list.
                    val productIdList = processBean?.productList?.map {
                        it.productId ?: ""
                    } ?: emptyList()

                    // The bean may be null if parsing yields nothing; receivers of this effect
                    // must handle that case.
                    sendEffect(BVNEffect.NavigateByNextPage(processBean, productIdList))
                }
                
                // 上报埋点
                BuriedPointReporter.reportSuccess(
                    eventCode,
                    page,
                    visitStartTime,
                    visitEndTime,
                    useTime
                )
            }

            override fun onFail(exception: ApiException) {
                super.onFail(exception)
                val nativeEndTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(nativeEndTime)
                val useTime = CommonUtils.i(nativeEndTime, nativeStartTime)
                
                // 上报失败埋点
                BuriedPointReporter.reportFailure(
                    eventCode,
                    page,
                    exception,
                    visitStartTime,
                    visitEndTime,
                    useTime
                )
                
                hideLoading()
                toast(exception.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * All fields default to blank until getUserInfo or the update methods set them.
     */
    data class BVNState(
        val bvn: String = "",
        val firstName: String = "",
        val middleName: String = "",
        val lastName: String = ""
    )

    /**
     * One-shot events for the view: moving on after the process lookup, or opening feedback.
     */
    sealed class BVNEffect : UiEffect {
        /**
         * Holds the parsed process data and the product ids taken from it; the ids default to an
         * empty list.
         */
        data class NavigateByNextPage(
            val nextPage: ProcessBean?,
            val idList: List<String> = emptyList(),
        ) : BVNEffect()

        object NavigateToFeedback : BVNEffect()
    }
}
