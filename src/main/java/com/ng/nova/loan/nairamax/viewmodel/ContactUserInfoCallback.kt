/*
 * Takes the contact-information reply and loads two saved contacts into
 * ContactInformationViewModel's state. On success it hides the loading view, turns the payload
 * back into JSON with GsonUtils, reads that JSON as a map of contact lists, and looks up the list
 * under a decoded key. On failure it hides loading and shows the error message as a toast.
 */
package com.ng.nova.loan.nairamax.viewmodel

import app.api.ApiProvider
import app.util.StringDecoder
import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.GsonUtils

/**
 * 获取用户通讯录信息
 */
class ContactUserInfoCallback(private val viewModel: ContactInformationViewModel) : HttpCallback<HttpDataBean<Any>>() {

    override fun onHttpStart(provider: ApiProvider) {
    }

    override fun onHttpSuccess(data: Any?, isCache: Boolean) {
        // Casts the raw result to the bean type and passes it to the typed onHttpSuccess.
        onHttpSuccess(data as HttpDataBean<Any>)
    }

    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val obj = bean?.obj
        // Loading is hidden first, whatever the payload holds.
        viewModel.hideLoading()

        try {
            val jsonStr = GsonUtils.toJson(obj)
            // A blank JSON string or a parse error leaves the map null, so the state is not
            // touched.
            val contactInfoMap: Map<String, List<ContactInformationViewModel.ContactState.ContactInfo>>? = if (jsonStr.isNotBlank()) {
                try {
                    GsonUtils.getGson().fromJson(jsonStr, ContactInfoMapToken().type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }

            // The list is applied only when it holds exactly two contacts: the first becomes
            // contact1 and the second contact2. A list of any other size is ignored.
            contactInfoMap?.get(StringDecoder.decode("", ""))?.let { contactList ->
                if (contactList.size == 2) {
                    viewModel.intent(true) {
                        reduce {
                            state.copy(contact1 = contactList[0], contact2 = contactList[1])
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // 解析失败时忽略
        }
    }

    override fun onHttpEnd(provider: ApiProvider) {
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        viewModel.hideLoading()
        viewModel.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
