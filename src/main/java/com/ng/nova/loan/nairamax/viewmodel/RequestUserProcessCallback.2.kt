package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.HttpDataBean
import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.net.ApiException
import com.ng.nova.loan.nairamax.net.HttpCallback
import com.ng.nova.loan.nairamax.utils.UserSession
import com.ng.nova.loan.nairamax.utils.GsonUtils as JsonUtils
import app.util.StringDecoder

private class RequestUserProcessCallback(model: ProductMultiViewModel) :
    HttpCallback<HttpDataBean<Any>>() {
    private val model = model
    override fun onSuccess(bean: HttpDataBean<Any>?) {
        val processBeanObj = bean?.obj
        if (processBeanObj != null) {
            val processBeanJson = JsonUtils.toJson(processBeanObj)
            model.loanStatusBean = JsonUtils.fromJson(ProcessBean::class.java, processBeanJson)
            UserSession.setProcessBean(model.loanStatusBean)
            val productIds = model.loanStatusBean?.productList?.mapNotNull {
                it.productId ?: ""
            } ?: emptyList()
            model.requestProductListInfo(productIds)
            model.getBankList(productIds)
        }
    }

    override fun onFail(exception: ApiException) {
        super.onFail(exception)
        model.hideLoading()
        model.toast(exception.message ?: StringDecoder.decode("", ""))
    }
}
