/*
 * Fetches the settled-order list and publishes it as MVI state. loadSettledOrders sends a request
 * through HttpRequest, and the anonymous HttpCallback handles the result. On success, the response
 * object is parsed into SettleBillBean items on a background dispatcher, then reduced into
 * OrderHistoryState. The loading indicator is hidden in both the failure and success paths.
 */
package com.ng.nova.loan.nairamax.viewmodel

import androidx.lifecycle.viewModelScope
import app.api.ApiProvider
import com.ng.nova.loan.nairamax.base.BaseUiMviViewModel
import com.ng.nova.loan.nairamax.base.UiEffect
import com.ng.nova.loan.nairamax.bean.SettleBillBean
import com.ng.nova.loan.nairamax.bean.request_param.EmptyParam
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.utils.GsonUtils
import http.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.util.StringDecoder
import app.constants.SecondaryConstants

class OrderHistoryViewModel :
    BaseUiMviViewModel<OrderHistoryViewModel.OrderHistoryState>(OrderHistoryViewModel.OrderHistoryState()) {

    /**
     * The request parameter carries only the SETTLED_ORDER_LIST constant, and results arrive
     * solely through the callback below.
     */
    fun loadSettledOrders() = intent {
        showLoading()
        val paramModel = EmptyParam(SecondaryConstants.SETTLED_ORDER_LIST)
        val request = HttpRequest(this@OrderHistoryViewModel)
        request.setParam(paramModel)
        request.execute(object :
            com.ng.nova.loan.nairamax.net.HttpCallback<com.ng.nova.loan.nairamax.bean.HttpDataBean<Any?>>() {
            // The toast shows the exception message, or a decoded fallback text when the message
            // is null.
            override fun onFail(d: ApiException) {
                super.onFail(d)
                hideLoading()
                toast(d.message ?: StringDecoder.decode("", ""))
            }

            override fun onSuccess(t: com.ng.nova.loan.nairamax.bean.HttpDataBean<Any?>?) {
                val data = t?.obj
                // Loading is hidden before parsing begins, and a null obj leaves the existing list
                // untouched rather than clearing it.
                hideLoading()
                if (data != null) {
                    viewModelScope.launch {
                        // Parse the bill list off the main thread; any parse failure yields an empty list
                        val list = withContext(Dispatchers.Default) {
                            // The object is serialized back to JSON text so org.json can pull the
                            // array under a decoded key; a missing or blank array yields an empty
                            // list.
                            val jsonStr = GsonUtils.toJson(data)
                            val jsonObject = JSONObject(jsonStr)
                            val arrayStr = jsonObject.optJSONArray(StringDecoder.decode("", ""))?.toString()
                            if (arrayStr.isNullOrBlank()) return@withContext emptyList<SettleBillBean>()

                            try {
                                val type = object : com.google.gson.reflect.TypeToken<List<SettleBillBean>>() {}.type
                                val gson = GsonUtils.getGson()
                                gson.fromJson<List<SettleBillBean>>(arrayStr, type) ?: emptyList<SettleBillBean>()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                emptyList<SettleBillBean>()
                            }
                        }
                        // The parsed list replaces the previous orderList entirely, so an empty
                        // parse result empties the screen.
                        intent {
                            reduce {
                                state.copy(orderList = list)
                            }
                        }
                    }
                }
            }

            override fun onHttpSuccess(
                result: Any?,
                cache: Boolean
            ) {
                // Every HTTP success is forwarded to onSuccess whether or not it came from cache.
                onSuccess(result as com.ng.nova.loan.nairamax.bean.HttpDataBean<Any?>?)
            }

            // The start and end hooks do nothing, because loading visibility is handled in onFail
            // and onSuccess.
            override fun onHttpStart(provider: ApiProvider?) {}

            override fun onHttpEnd(provider: ApiProvider?) {}
        })
    }

    data class OrderHistoryState(
        val orderList: List<SettleBillBean> = emptyList()
    )

    sealed class OrderHistoryEffect : UiEffect
}
