/*
 * Holds the personal-information form as one immutable state object, where each update method
 * swaps a single field through a reduce inside intent. getUserInfo loads the stored profile and
 * fills every field at once. submitData sends the form, and on success it chains into
 * requestUserProcess. That call stores the returned ProcessBean in UserSession and emits a
 * navigation effect. Each request shows loading before it starts and hides it in its callbacks.
 * Both submit and process requests record start and end times and report success or failure
 * through BuriedPointReporter.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.request_param.BasicDataParam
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
import app.constants.TertiaryConstants
import app.util.StringDecoder
import http.HttpRequest
import org.json.JSONObject

class PersonalInformationViewModel :
    BaseUiMviViewModel<PersonalInformationViewModel.PersonalInformationState>(
        initialState = PersonalInformationState()
    ) {

    /**
     * Every field is a plain string, and an empty string means not yet filled; address keeps state
     * and city together in one string.
     */
    data class PersonalInformationState(
        val gender: String = "",
        val address: String = "",
        val addressDetail: String = "",
        val dateOfBirth: String = "",
        val dateOfResidence: String = "",
        val loanPurpose: String = "",
        val email: String = ""
    )

    /**
     * This and the update methods below each copy the current state with just one field changed,
     * so the other fields stay as they were.
     */
    fun updateGender(gender: String) {
        intent(true) { reduce { state.copy(gender = gender) } }
    }

    fun updateAddress(address: String) {
        intent(true) { reduce { state.copy(address = address) } }
    }

    fun updateAddressDetail(addressDetail: String) {
        intent(true) { reduce { state.copy(addressDetail = addressDetail) } }
    }

    fun updateDateOfBirth(dateOfBirth: String) {
        intent(true) { reduce { state.copy(dateOfBirth = dateOfBirth) } }
    }

    fun updateDateOfResidence(residence: String) {
        intent(true) { reduce { state.copy(dateOfResidence = residence) } }
    }

    fun updateLoanPurpose(purpose: String) {
        intent(true) { reduce { state.copy(loanPurpose = purpose) } }
    }

    fun updateEmail(email: String) {
        intent(true) { reduce { state.copy(email = email) } }
    }

    /**
     * Fetches the user's saved answers so the form can be prefilled.
     */
    fun getUserInfo() = intent(true) {
        this@PersonalInformationViewModel.showLoading()

        val request = HttpRequest(this@PersonalInformationViewModel)
        request.setParam(QueryUserParam(TertiaryConstants.queryUserApi))
        request.request(object : HttpCallback<HttpDataBean<Any>>() {

            override fun onSuccess(bean: HttpDataBean<Any>?) {
                val jsonObj = bean?.getObj()
                this@PersonalInformationViewModel.hideLoading()
                try {
                    // The payload goes through Gson to JSON text and back into a JSONObject so
                    // optString can read it, and optString gives an empty string for any absent
                    // key instead of throwing.
                    val dataJson = JSONObject(GsonUtils.toJson(jsonObj))
                    val gender = dataJson.optString(StringDecoder.decode("", ""))
                    val currAddress = dataJson.optString(StringDecoder.decode("", ""))
                    val livingSince = dataJson.optString(StringDecoder.decode("", ""))
                    val loanPurpose = dataJson.optString(StringDecoder.decode("", ""))
                    val currState = dataJson.optString(StringDecoder.decode("", ""))
                    val currCity = dataJson.optString(StringDecoder.decode("", ""))
                    val dateOfBirth = dataJson.optString(StringDecoder.decode("", ""))
                    val email = dataJson.optString(StringDecoder.decode("", ""))
                    // The reduce sits inside a new intent, the same way the update methods call
                    // it.
                    intent(true) {
                        reduce {
                            // For state "A" and city "B" the address becomes "A/B"; if both are
                            // empty it stays empty, but if only the state is empty the result is
                            // "/B".
                            state.copy(
                                gender = gender,
                                address = if (currState.isEmpty() && currCity.isEmpty()) "" else "$currState/$currCity",
                                addressDetail = currAddress,
                                dateOfBirth = dateOfBirth,
                                dateOfResidence = livingSince,
                                loanPurpose = loanPurpose,
                                email = email
                            )
                        }
                    }
                } catch (e: Exception) {
                    // unparsable user info leaves the form unchanged
                }
            }

            override fun onFail(d: ApiException) {
                super.onFail(d)
                this@PersonalInformationViewModel.hideLoading()
                // If the exception has no message, a fixed fallback text is shown instead.
                this@PersonalInformationViewModel.toast(d.message ?: StringDecoder.decode("", ""))
            }
        })

    }
    /**
     * Every argument defaults to empty, and the values are passed straight into BasicDataParam
     * without checks.
     */
    fun submitData(
        gender: String = "",
        email: String = "",
        dateOfBirth: String = "",
        loanPurpose: String = "",
        currAddress: String = "",
        livingSince: String = "",
        addressSelect: String = ""
    ) = intent(true) {
       this@PersonalInformationViewModel.showLoading()
        // addressSelect is split on a separator to get back the state and city that the form
        // combined.
        val parts = addressSelect.split(StringDecoder.decode("", ""))
        // State and city are used only when the split gives exactly two parts; one part or three
        // parts make both null, and orEmpty then sends empty strings.
        val currState = parts.takeIf { it.size == 2 }?.get(0)
        val currCity = parts.takeIf { it.size == 2 }?.get(1)
        val request = HttpRequest(this@PersonalInformationViewModel)
        request.setParam(BasicDataParam(gender, dateOfBirth, email, loanPurpose, currAddress, livingSince, currState.orEmpty(),
            currCity.orEmpty()
        ))
        // The start time is taken before the request is sent, so the reported cost covers the
        // whole round trip.
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        request.request(object : HttpCallback<HttpDataBean<Any>>() {

            override fun onSuccess(bean: HttpDataBean<Any>?) {
                bean?.getObj()
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val cost = CommonUtils.i(endTime, startTime)
                // A successful submit does not navigate by itself; the process request that
                // follows decides the next page.
                requestUserProcess()
                BuriedPointReporter.reportSuccess(
                    eventCode = Constants.basicInfoSubmitEvent, page = Page.BASIC,
                    visitStartTime, visitEndTime, cost
                )
            }
            // On failure the timing is reported with the exception, then loading is hidden and the
            // error is shown as a toast.
            override fun onFail(d: ApiException) {
                super.onFail(d)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val cost = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFailure(
                    eventCode = Constants.basicInfoSubmitEvent,
                    page = Page.BASIC,
                    code = d,
                    visitStartTime,
                    visitEndTime,
                    cost
                )

                this@PersonalInformationViewModel.hideLoading()
                toast(d.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Fetches the user's process state, which drives navigation after the basic data is saved.
     */
    fun requestUserProcess() = intent(true) {
       this@PersonalInformationViewModel.showLoading()
        val request = HttpRequest(this@PersonalInformationViewModel)
        request.setParam(EmptyParam(SecondaryConstants.USER_PROCESS_API))
        // One event code is computed once and shared by the success and failure reports.
        val eventCode = StringDecoder.decode("", "")
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        request.request(object : HttpCallback<HttpDataBean<Any>>() {

            override fun onSuccess(bean: HttpDataBean<Any>?) {
                val jsonObj = bean?.getObj()
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val cost = CommonUtils.i(endTime, startTime)
                this@PersonalInformationViewModel.hideLoading()
                // A null payload still hides loading and reports success, but it leaves
                // UserSession unchanged and sends no navigation effect.
                if (jsonObj != null) {
                    val processBean =
                        GsonUtils.fromJson(ProcessBean::class.java, GsonUtils.toJson(jsonObj))
                    UserSession.setProcessBean(processBean)
                    // A product with no id becomes an empty string, so the list is as long as
                    // productList, and a null ProcessBean or productList gives an empty list.
                    val productIdList =processBean?.productList?.map { it.productId ?: "" } ?: emptyList()
                    // The screen gets the full ProcessBean together with the id list so it can
                    // choose where to go next.
                    this@PersonalInformationViewModel.sendEffect(PersonalInformationEffect.NavigateByNextPage(processBean,productIdList))
                }
                BuriedPointReporter.reportSuccess(
                    eventCode = eventCode,
                    page = Page.BASIC,
                    visitStartTime,
                    visitEndTime,
                    cost
                )
            }

            override fun onFail(d: ApiException) {
                super.onFail(d)
                val endTime = System.currentTimeMillis()
                val visitEndTime = CommonUtils.x(endTime)
                val cost = CommonUtils.i(endTime, startTime)
                BuriedPointReporter.reportFailure(
                    eventCode = eventCode,
                    page = Page.BASIC,
                    code = d,
                    visitStartTime,
                    visitEndTime,
                    cost
                )
                this@PersonalInformationViewModel.hideLoading()
                toast(d.message ?: StringDecoder.decode("", ""))
            }
        })
    }

    /**
     * Sends only a navigation effect and does not touch the form state.
     */
    fun toFeedback() = intent(true) {
        postSideEffect(PersonalInformationEffect.NavigateToFeedback)
    }

    /**
     * These effects are one-time events for the screen, separate from the persistent form state.
     */
    sealed class PersonalInformationEffect : UiEffect {
        data class NavigateByNextPage(val process: ProcessBean?,val idList: List<String> = emptyList()) : PersonalInformationEffect()
        object NavigateToFeedback : PersonalInformationEffect()
    }
}
