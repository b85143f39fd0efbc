package com.ng.nova.loan.nairamax.utils

import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page

/** Reports how an API call went (success or failure, and its timing) as a tracking event. */
object BuriedPointReporter {
    fun reportSuccess(eventCode: String, page: Page, visitStartTime: String, visitEndTime: String, duration: String) {
        report(eventCode, Action.SUCCESS, page, null, visitStartTime, visitEndTime, duration)
    }

    fun reportFailure(
        eventCode: String,
        page: Page,
        e: ApiException,
        visitStartTime: String,
        visitEndTime: String,
        duration: String,
    ) {
        report(eventCode, Action.FAILURE, page, e.reportMsg ?: e.message, visitStartTime, visitEndTime, duration)
    }

    private fun report(
        eventCode: String, action: Action, page: Page, params: String?,
        visitStartTime: String, visitEndTime: String, duration: String,
    ) {
        BuriedPointManager.track(BuriedPointBean.BuriedPointBuilder().apply {
            this.eventCode = eventCode
            this.action = action
            this.page = page
            this.params = params
            startTime = visitStartTime
            endTime = visitEndTime
            this.duration = duration
        }.setTimeBuild())
    }
}
