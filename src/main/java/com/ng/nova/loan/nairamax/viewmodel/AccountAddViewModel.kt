/*
 * Drives a form for adding a bank account. The entered fields live in an immutable AccountAddState
 * that each update replaces through reduce. getUserInfo pre-fills the names and a BVN flag from
 * the user profile. getSupportBankList fetches the supported banks once, caches them and emits a
 * navigation effect. submitAddBankCard checks the same rule that enables the confirm button, sends
 * the account, reports timing to BuriedPointReporter and emits NavigateBack(true) on success; each
 * request shows loading first and hides it in both callbacks.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils
import com.bumptech.glide.CommonUtils
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.SupportBankDataBean
import com.ng.nova.loan.nairamax.bean.request_param.AddBankCardParam
import com.ng.nova.loan.nairamax.bean.request_param.QueryUserParam
import com.ng.nova.loan.nairamax.bean.request_param.SupportBankParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.GsonUtils
import app.constants.Constants
import app.constants.TertiaryConstants
import app.util.StringDecoder
import http.HttpRequest
import org.json.JSONObject

/**
 * Account Add ViewModel - Handles adding new bank accounts
 */
class AccountAddViewModel : BaseUiMviViewModel<AccountAddViewModel.AccountAddState>(AccountAddViewModel.AccountAddState()) {
    
    /**
     * Set by every successful getSupportBankList response. Only a non-empty list counts as a cache
     * hit, so storing an empty result still lets the next call fetch again.
     */
    var supportBankList: List<SupportBankDataBean>? = null
    
    /**
     * All fields default to empty or false, so a fresh state keeps the confirm button disabled
     * until the user info or user input fills it.
     */
    data class AccountAddState(
        val accountTypeDisplay: String = "",
        val bankName: String = "",
        val bankCode: String = "",
        val accountNumber: String = "",
        val firstName: String = "",
        val middleName: String = "",
        val lastName: String = "",
        val hasBvn: Boolean = false
    ) {
        /**
         * Calculate if the confirm button should be enabled
         */
        fun calculateIsConfirmEnabled(): Boolean {
            // Middle name and hasBvn play no part here. The account number must match
            // Constants.ACCOUNT_NUMBER_LENGTH exactly: if that constant were 10, a 9-character or
            // 11-character entry disables the button. Only the length is compared.
            return bankName.isNotBlank() && 
                   firstName.isNotBlank() && 
                   lastName.isNotBlank() &&
                   accountNumber.length == Constants.ACCOUNT_NUMBER_LENGTH
        }
    }
    
    /**
     * Load user info for pre-filling account details
     */
    fun getUserInfo() = intent {
        showLoading()
        
        // The request is built from TertiaryConstants.tertiary05 as given.
        val param = QueryUserParam(TertiaryConstants.tertiary05)
        val request = HttpRequest<HttpDataBean<Any>>(this@AccountAddViewModel)
        request.setParam(param)
        request.execute(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(bean: HttpDataBean<Any>?) {
                    val obj = bean?.obj
                    hideLoading()
                    
                    try {
                        // The response object is serialized with GsonUtils and parsed again so its
                        // fields can be read by key whatever type it was deserialized into.
                        // optString yields an empty string for a missing key. Any exception here
                        // skips the state update and leaves the current fields unchanged.
                        val jsonObject = JSONObject(GsonUtils.toJson(obj))
                        val firstName = jsonObject.optString(StringDecoder.decode("", ""))
                        val middleName = jsonObject.optString(StringDecoder.decode("", ""))
                        val lastName = jsonObject.optString(StringDecoder.decode("", ""))
                        val bvnNumber = jsonObject.optString(StringDecoder.decode("", ""))
                        // The state change runs in a new intent launched from inside the callback.
                        intent {
                            reduce {
                                // Names typed before the response arrives are overwritten. hasBvn
                                // becomes true only when the BVN value is non-blank.
                                state.copy(
                                    firstName = firstName,
                                    middleName = middleName,
                                    lastName = lastName,
                                    hasBvn = !bvnNumber.isNullOrBlank()
                                )
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    hideLoading()
                    // Uses the decoded fallback text when the exception carries no message.
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            })
    }
    
    /**
     * Update bank information
     */
    fun updateBankName(bankName: String, bankCode: String) = intent {
        // Name and code are set together so they always describe the same bank. The code is what
        // submitAddBankCard sends.
        reduce {
            state.copy(
                bankName = bankName,
                bankCode = bankCode
            )
        }
    }
    
    /**
     * Update account number
     */
    fun updateAccountNumber(accountNumber: String) = intent {
        reduce { state.copy(accountNumber = accountNumber) }
    }
    
    /**
     * Update first name
     */
    fun updateFirstName(firstName: String) = intent {
        reduce { state.copy(firstName = firstName) }
    }
    
    /**
     * Update middle name
     */
    fun updateMiddleName(middleName: String) = intent {
        reduce { state.copy(middleName = middleName) }
    }
    
    /**
     * Update last name
     */
    fun updateLastName(lastName: String) = intent {
        reduce { state.copy(lastName = lastName) }
    }
    
    /**
     * Load and navigate to support bank list
     */
    fun getSupportBankList() = intent {
        val cachedList = supportBankList
        // On a cache hit the effect is sent at once, with no loading indicator, no request and no
        // report.
        if (cachedList.isNullOrEmpty().not()) {
            sendEffect(AccountAddEffect.NavigateToBankList(supportBankList!!))
        } else {
            showLoading()
            
            val param = SupportBankParam()
            // The event code and page tag both reports. The start time is taken before the
            // request, so the duration computed in either callback spans the round trip.
            val eventCode = StringDecoder.decode("", "")
            val page = Page.BIND_BANK_ACCOUNT
            val startTime = System.currentTimeMillis()
            val visitStartTime = StringUtils.f(startTime)
            
            val request = HttpRequest<HttpDataBean<List<SupportBankDataBean>>>(this@AccountAddViewModel)
            request.setParam(param)
            request.execute(object : HttpCallback<HttpDataBean<List<SupportBankDataBean>>>() {
                    override fun onSuccess(bean: HttpDataBean<List<SupportBankDataBean>>?) {
                        // A null body becomes an empty list, which is still cached and still opens
                        // the bank list.
                        val list = bean?.obj ?: emptyList()
                        val endTime = System.currentTimeMillis()
                        val visitEndTime = CommonUtils.x(endTime)
                        val stayedDuration = CommonUtils.i(endTime, startTime)
                        
                        hideLoading()
                        // Caching comes before the effect, so a repeat call made after navigation
                        // reuses the list.
                        supportBankList = list
                        sendEffect(AccountAddEffect.NavigateToBankList(list))
                        
                        BuriedPointReporter.reportSuccess(
                            eventCode,
                            page,
                            visitStartTime,
                            visitEndTime,
                            stayedDuration
                        )
                    }
                    
                    override fun onFail(e: ApiException) {
                        super.onFail(e)
                        val endTime = System.currentTimeMillis()
                        val visitEndTime = CommonUtils.x(endTime)
                        val stayedDuration = CommonUtils.i(endTime, startTime)
                        
                        // Failure is reported with the same code, page and timing fields plus the
                        // exception. Nothing is cached, so the next call retries the request.
                        BuriedPointReporter.reportFailure(
                            eventCode,
                            page,
                            e,
                            visitStartTime,
                            visitEndTime,
                            stayedDuration
                        )
                        
                        hideLoading()
                        toast(e.message ?: StringDecoder.decode("", ""))
                    }
                })
        }
    }
    
    /**
     * Submit add bank card request
     */
    fun submitAddBankCard(idList: ArrayList<String>) = intent {
        // Repeats the button rule, so a submit while the form is incomplete returns before any
        // loading is shown or request is sent.
        if (!state.calculateIsConfirmEnabled()) {
            return@intent
        }
        
        showLoading()
        
        // The arguments are positional and must keep the order of AddBankCardParam's constructor.
        // A blank middle name is sent as null rather than an empty string.
        val param = AddBankCardParam(
            Constants.ADD_BANK_CARD_TYPE,
            idList,
            state.accountNumber,
            state.bankCode,
            state.bankName,
            state.firstName,
            state.middleName.takeIf { it.isNotBlank() },
            state.lastName
        )
        
        // Unlike the bank-list report, this event code comes from Constants.
        val eventCode = Constants.BIND_BANK_ACCOUNT_EVENT
        val page = Page.BIND_BANK_ACCOUNT
        val startTime = System.currentTimeMillis()
        val visitStartTime = StringUtils.f(startTime)
        
        val request = HttpRequest<HttpDataBean<Any>>(this@AccountAddViewModel)
        request.setParam(param)
        request.execute(object : HttpCallback<HttpDataBean<Any>>() {
                override fun onSuccess(bean: HttpDataBean<Any>?) {
                    val obj = bean?.obj
                    val endTime = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(endTime)
                    val stayedDuration = CommonUtils.i(endTime, startTime)
                    
                    hideLoading()
                    // Success closes the screen with true, and the report follows the navigation
                    // effect.
                    sendEffect(AccountAddEffect.NavigateBack(true))
                    
                    BuriedPointReporter.reportSuccess(
                        eventCode,
                        page,
                        visitStartTime,
                        visitEndTime,
                        stayedDuration
                    )
                }
                
                override fun onFail(e: ApiException) {
                    super.onFail(e)
                    val endTime = System.currentTimeMillis()
                    val visitEndTime = CommonUtils.x(endTime)
                    val stayedDuration = CommonUtils.i(endTime, startTime)
                    
                    // The state is kept on failure, so the user can correct the form and submit
                    // again.
                    BuriedPointReporter.reportFailure(
                        eventCode,
                        page,
                        e,
                        visitStartTime,
                        visitEndTime,
                        stayedDuration
                    )
                    
                    hideLoading()
                    toast(e.message ?: StringDecoder.decode("", ""))
                }
            })
    }
    
    /**
     * Side effects for the ViewModel
     */
    sealed class AccountAddEffect : UiEffect {
        /**
         * Declared nullable, though every send in this view model passes a non-null list.
         */
        data class NavigateToBankList(val supportBankList: List<SupportBankDataBean>?) : AccountAddEffect()
        data class NavigateBack(val success: Boolean) : AccountAddEffect()
    }
}
