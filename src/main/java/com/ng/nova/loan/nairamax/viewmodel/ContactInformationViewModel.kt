/*
 * Holds the state of two contact entries for a contact-information screen and sends the network
 * calls that load user info, fetch the user's process and submit contacts. Each public method runs
 * inside intent. The request methods show loading, build a parameter object and pass it to an
 * HttpRequest whose callback receives this view model, so the callback handles the result. The
 * update methods change one or both contacts through reduce with data-class copies, and
 * postSideEffect carries one-time navigation events.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.activity.StringUtils

import app.constants.Constants
import app.constants.SecondaryConstants
import app.constants.TertiaryConstants

import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.request_param.ContactDataParam
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.bean.request_param.QueryUserParam
import com.ng.nova.loan.nairamax.report.Page

import http.HttpRequest

import app.util.StringDecoder

/**
 * Starts from an empty ContactState, so both contacts have no relation and a blank name and mobile
 * until they are updated.
 */
class ContactInformationViewModel :
    BaseUiMviViewModel<ContactInformationViewModel.ContactState>(ContactState()) {

    /** 页面状态 */
    data class ContactState(
        val contact1: ContactInfo = ContactInfo(),
        val contact2: ContactInfo = ContactInfo(),
    ) {
        /**
         * Relation stays null until one is chosen, while name and mobile default to empty strings,
         * so an unset relation is null rather than an empty string.
         */
        data class ContactInfo(
            val relation: String? = null,
            val fullName: String = "",
            val mobile: String = ""
        )
    }

    /** 一次性事件 */
    sealed class ContactEffect : UiEffect {
        /**
         * Carries the process bean from the server, which may be null, and an id list that
         * defaults to empty.
         */
        data class NavigateByNextPage(
            val process: ProcessBean?,
            val idList: List<String> = emptyList()
        ) : ContactEffect()

        object NavigateToFeedback : ContactEffect()
    }

    /**
     * Sends a user-query request, and ContactUserInfoCallback, which holds this view model,
     * handles the response.
     */
    fun getUserInfo() = intent {
        showLoading()
        val param = QueryUserParam(TertiaryConstants.queryUserApi)
        HttpRequest(this@ContactInformationViewModel).apply {
            setParam(param)
            execute(ContactUserInfoCallback(
                this@ContactInformationViewModel,
            ))
        }
    }

    /**
     * Requests the user's process for the contact page. The callback gets the start time as a
     * number and as text, along with the track name and page, each passed twice.
     */
    fun requestUserProcess() = intent {
        showLoading()
        val page = Page.CONTACT
        val param = EmptyParam(SecondaryConstants.USER_PROCESS_API)
        val trackName = StringDecoder.decode("", "")
        // request start time, passed on to the tracking callback
        val startTime = System.currentTimeMillis()
        val startTimeText = StringUtils.f(startTime)
        HttpRequest(this@ContactInformationViewModel).apply {
            setParam(param)
            execute(ContactRequestUserProcessCallback(
                startTime, trackName, page, startTimeText,
                startTime, trackName, page, startTimeText,
                this@ContactInformationViewModel,
            ))
        }
    }

    /**
     * Submits the given contacts as one ContactDataParam under the contact submit track name,
     * timing the request the same way as requestUserProcess.
     */
    fun submitContact(list: List<ContactState.ContactInfo>) = intent {
        showLoading()
        val param = ContactDataParam(list)
        val trackName = Constants.contactSubmitTrack
        val page = Page.CONTACT
        // request start time, passed on to the tracking callback
        val startTime = System.currentTimeMillis()
        val startTimeText = StringUtils.f(startTime)
        HttpRequest(this@ContactInformationViewModel).apply {
            setParam(param)
            execute(SubmitContactCallback(
                startTime, trackName, page, startTimeText,
                startTime, trackName, page, startTimeText,
                this@ContactInformationViewModel,
            ))
        }
    }

    /**
     * Emits a one-time navigation effect to feedback and leaves state untouched.
     */
    fun toFeedback() = intent { postSideEffect(ContactEffect.NavigateToFeedback) }

    /**
     * Sets the first contact's name and mobile together and keeps its relation, so a relation
     * chosen earlier survives picking a new name and number.
     */
    fun updateContact1State(name: String, mobile: String) = intent {
        intent {
            reduce { state.copy(contact1 = state.contact1.copy(fullName = name, mobile = mobile)) }
        }
    }

    fun updateContact1Name(name: String) = intent {
        intent { reduce { state.copy(contact1 = state.contact1.copy(fullName = name)) } }
    }

    fun updateContact1Relation(relation: String) = intent {
        intent { reduce { state.copy(contact1 = state.contact1.copy(relation = relation)) } }
    }

    fun updateContact1Mobile(mobile: String) = intent {
        intent { reduce { state.copy(contact1 = state.contact1.copy(mobile = mobile)) } }
    }

    /**
     * Works like updateContact1State but on the second contact, and the copy leaves the first
     * contact unchanged.
     */
    fun updateContact2State(name: String, mobile: String) = intent {
        intent {
            reduce { state.copy(contact2 = state.contact2.copy(fullName = name, mobile = mobile)) }
        }
    }

    fun updateContact2Name(name: String) = intent {
        intent { reduce { state.copy(contact2 = state.contact2.copy(fullName = name)) } }
    }

    fun updateContact2Relation(relation: String) = intent {
        intent { reduce { state.copy(contact2 = state.contact2.copy(relation = relation)) } }
    }

    /**
     * Replaces only the second contact's mobile, with the reduce running in an intent nested
     * inside the outer one, as in each update method here.
     */
    fun updateContact2Mobile(mobile: String) = intent {
        intent { reduce { state.copy(contact2 = state.contact2.copy(mobile = mobile)) } }
    }
}
