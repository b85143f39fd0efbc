/*
 * Handles the result of an area-list request made for an AddressSelectPop. Both outcomes turn off
 * the pop's loading state and report a buried-point event with visit start, end and duration, each
 * using its own event code, page and start time. On success the response obj is serialized and
 * parsed back as AreaInfoBean items; these replace the contents of either stateList or townList,
 * depending on level, and the pop then switches to that level. On failure the pop shows the
 * exception message, falling back to the StringDecoder.a value.
 */
package com.ng.nova.loan.nairamax.widget

import app.util.StringDecoder

import app.api.ApiProvider
import com.bumptech.glide.CommonUtils
import com.google.gson.reflect.TypeToken
import com.ng.nova.loan.nairamax.bean.AreaInfoBean
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.report.Page
import com.ng.nova.loan.nairamax.utils.BuriedPointReporter
import com.ng.nova.loan.nairamax.utils.GsonUtils

class AreaRequestCallback(
    private val successStartTime: Long,
    private val successEventCode: String,
    private val successPage: Page,
    private val successVisitStartTime: String,
    private val failStartTime: Long,
    private val failEventCode: String,
    private val failPage: Page,
    private val failVisitStartTime: String,
    private val owner: AddressSelectPop,
    private val level: String
) : HttpCallback<HttpDataBean<Any>>() {

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        val nowMillis = System.currentTimeMillis()
        val visitEndTime: String = CommonUtils.x(nowMillis)
        val duration: String = CommonUtils.i(nowMillis, failStartTime)
        BuriedPointReporter.reportFailure(
            failEventCode,
            failPage,
            exception,
            failVisitStartTime,
            visitEndTime,
            duration
        )
        val pop: AddressSelectPop? = owner as? AddressSelectPop
        pop?.setLoading(false)
        val pop2: AddressSelectPop? = owner as? AddressSelectPop
        if (pop2 != null) {
            pop2.showMessage(exception.message ?: StringDecoder.a("", ""))
        }
    }

    override fun onHttpEnd(provider: ApiProvider) {
    }

    override fun onHttpStart(provider: ApiProvider) {
    }

    override fun onHttpSuccess(data: Any?, isNetCache: Boolean) {
        // data must be a non-null HttpDataBean; any other value fails the cast.
        onHttpSuccess(data as HttpDataBean<Any>)
    }

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val responseObj = bean?.obj
        val nowMillis = System.currentTimeMillis()
        val visitEndTime: String = CommonUtils.x(nowMillis)
        val duration: String = CommonUtils.i(nowMillis, successStartTime)
        val pop: AddressSelectPop? = owner as? AddressSelectPop
        pop?.setLoading(false)
        // Round-tripping through JSON turns whatever obj holds into typed AreaInfoBean items;
        // blank JSON or a parse error yields an empty list, and the error is printed.
        val json = GsonUtils.toJson(responseObj)
        val list: List<AreaInfoBean>? = if (json.isNullOrBlank()) {
            emptyList()
        } else {
            try {
                val type = object : TypeToken<MutableList<AreaInfoBean>>() {}.getType()
                GsonUtils.getGson().fromJson<List<AreaInfoBean>>(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
                emptyList<AreaInfoBean>()
            }
        }
        val selectPop = owner as? AddressSelectPop
        if (selectPop != null) {
            val stateLevel = level as? String
            // Only a level equal to the StringDecoder.a value fills the state list; every other
            // level fills the town list.
            if (stateLevel == StringDecoder.a("", "")) {
                // Clearing and refilling keeps the pop's own list objects, so anything holding
                // those lists sees the new items.
                selectPop.stateList.clear()
                selectPop.stateList.addAll(list ?: emptyList())
                selectPop.switchLevel(AddressSelectPop.Level.STATE)
            } else {
                selectPop.townList.clear()
                selectPop.townList.addAll(list ?: emptyList())
                selectPop.switchLevel(AddressSelectPop.Level.TOWN)
            }
        }
        // Success is reported only after the lists are refilled and the level has been switched.
        BuriedPointReporter.reportSuccess(
            successEventCode,
            successPage,
            successVisitStartTime,
            visitEndTime,
            duration
        )
    }
}
