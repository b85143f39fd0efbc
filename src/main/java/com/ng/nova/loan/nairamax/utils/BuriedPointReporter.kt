/*
 * Turns the outcome of an API call into one tracking event for BuriedPointManager.track. Every
 * public overload ends in report. report fills a BuriedPointBuilder with the event code, the
 * SUCCESS or FAILURE action, the page, an optional message and three timing strings, then builds
 * it with setTimeBuild. Overloads with wider parameter types convert with toString or a plain
 * cast. A page that is not a Page, or an error that is not an ApiException, therefore throws
 * ClassCastException before any event is sent.
 */
package com.ng.nova.loan.nairamax.utils

import com.ng.nova.loan.nairamax.bean.BuriedPointBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.report.Action
import com.ng.nova.loan.nairamax.report.BuriedPointManager
import com.ng.nova.loan.nairamax.report.Page

/** Reports how an API call went (success or failure, and its timing) as a tracking event. */
object BuriedPointReporter {
    /**
     * A success event carries no message, so params stays null.
     */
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
        // The message prefers reportMsg and falls back to the exception's message; when both are
        // null, params stays null.
        report(eventCode, Action.FAILURE, page, e.reportMsg ?: e.message, visitStartTime, visitEndTime, duration)
    }

    /**
     * Alias for reportFailure that passes every argument through unchanged.
     */
    fun reportFail(eventCode: String, page: Page, e: ApiException, visitStartTime: String, visitEndTime: String, duration: String) =
        reportFailure(eventCode, page, e, visitStartTime, visitEndTime, duration)

    // The same reports under the argument names some callers pass. One parameter of each is typed more widely
    // (Any, CharSequence, Throwable), which tells the overloads apart and lets a call without argument names take
    // the functions above.
    fun reportSuccess(event: String, targetPage: Any, siteInTime: String, siteOutTime: String, duration: String) =
        reportSuccess(event, targetPage as Page, siteInTime, siteOutTime, duration)

    /**
     * Only the start time is widened, so a StringBuilder or other CharSequence is converted with
     * toString.
     */
    fun reportSuccess(eventCode: String, page: Page, pageStart: CharSequence, pageEnd: String, userTime: String) =
        reportSuccess(eventCode, page, pageStart.toString(), pageEnd, userTime)

    fun reportSuccess(eventCode: String, page: Page, visitStartTime: String, visitEndTime: String, visitTimeConsumed: CharSequence) =
        reportSuccess(eventCode, page, visitStartTime, visitEndTime, visitTimeConsumed.toString())

    /**
     * Cast overload: targetPage must be a Page at runtime.
     */
    fun reportFailure(event: String, targetPage: Any, e: ApiException, siteInTime: String, siteOutTime: String, duration: String) =
        reportFailure(event, targetPage as Page, e, siteInTime, siteOutTime, duration)

    fun reportFailure(eventCode: String, page: Page, e: ApiException, pageStart: CharSequence, pageEnd: String, userTime: String) =
        reportFailure(eventCode, page, e, pageStart.toString(), pageEnd, userTime)

    fun reportFailure(eventCode: String, page: Page, ex: ApiException, visitStartTime: String, visitEndTime: String, visitTimeConsumed: CharSequence) =
        reportFailure(eventCode, page, ex, visitStartTime, visitEndTime, visitTimeConsumed.toString())

    /**
     * A Throwable that is not an ApiException fails the cast and is not reported.
     */
    fun reportFailure(eventCode: String, page: Page, apiException: Throwable, visitStartTime: String, visitEndTime: String, duration: String) =
        reportFailure(eventCode, page, apiException as ApiException, visitStartTime, visitEndTime, duration)

    /**
     * With the error typed Any, this overload takes calls whose error argument has no narrower
     * static type; the value must still be an ApiException.
     */
    fun reportFailure(eventCode: String, page: Page, code: Any, visitStartTime: String, visitEndTime: String, duration: String) =
        reportFailure(eventCode, page, code as ApiException, visitStartTime, visitEndTime, duration)

    private fun report(
        eventCode: String, action: Action, page: Page, params: String?,
        visitStartTime: String, visitEndTime: String, duration: String,
    ) {
        // The timing strings pass through unparsed, so their format is up to the caller.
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
