/*
 * Takes the saved work-information reply and fills WorkInformationViewModel's form. The payload is
 * turned back into JSON with GsonUtils and opened as a JSONObject. Seven fields are read under
 * decoded keys, and one reduce writes them, with state and city joined into a single location. On
 * failure it hides loading and shows the message as a toast.
 */
package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.GsonUtils
import app.api.ApiProvider
import app.util.StringDecoder
import org.json.JSONObject

class WorkUserInfoCallback (
    private val viewModel: WorkInformationViewModel
) : HttpCallback<HttpDataBean<Any>>() {

    override fun onHttpEnd(provider: ApiProvider?) {}
    override fun onHttpStart(provider: ApiProvider?) {}

    override fun onHttpSuccess(
        result: Any?,
        fromCache: Boolean
    ) {
        // Casts the raw result to the bean type and passes it to the typed onHttpSuccess.
        onHttpSuccess(result as HttpDataBean<Any>)
    }

   override fun onFail(e: ApiException) {
        super.onFail(e)
       viewModel.hideLoading()
       viewModel.toast(e.message ?: StringDecoder.decode("", ""))
    }

   override fun onSuccess(bean: HttpDataBean<Any>?) {
        val obj = bean?.obj

        // Loading is hidden before parsing, whether or not parsing succeeds.
        viewModel.hideLoading()

        try {
            val json = JSONObject(GsonUtils.to(obj))
            // optString returns "" for a missing key, so an absent field clears the matching form
            // field instead of keeping its old value.
            val employment = json.optString(StringDecoder.decode("", ""))
            val salary = json.optString(StringDecoder.decode("", ""))
            val company = json.optString(StringDecoder.decode("", ""))
            val companyCity = json.optString(StringDecoder.decode("", ""))
            val companyState = json.optString(StringDecoder.decode("", ""))
            val companyAddress = json.optString(StringDecoder.decode("", ""))
            val workingSince = json.optString(StringDecoder.decode("", ""))

            viewModel.intent {
                reduce {
                    var companyLocation = ""
                    // The location is "state/city" when either part is present. For example,
                    // "Lagos/Ikeja", or "Lagos/" when there is no city. When both are empty it
                    // stays "".
                    if (!companyState.isNullOrEmpty() || !companyCity.isNullOrEmpty()) {
                        companyLocation = "$companyState/$companyCity"
                    }

                    state.copy(
                        employmentStatus = employment,
                        monthlySalary = salary,
                        companyName = company,
                        workAddress = companyLocation,
                        workAddressDetail = companyAddress,
                        workTime = workingSince
                    )
                }
            }

        } catch (e:Exception) {
            // Unparseable user info leaves the form unchanged.
        }

    }
}
