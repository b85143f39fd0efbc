/*
 * Opens the next application-step activity chosen by a ProcessBean's nextPage value, passing along
 * the from and to page indices the bean yields.
 */
package com.ng.nova.loan.nairamax.ui

import android.content.Context

import com.ng.nova.loan.nairamax.bean.ProcessBean
import com.ng.nova.loan.nairamax.bean.getPageIndex
import app.constants.TertiaryConstants

object NextPageNavigationHelper {

    fun startByNextPage(
        context: Context,
        bean: ProcessBean?,
        applyProductList: List<String> = emptyList() // 带上申请的产品列表
    ) {
        // A null bean gives -1 for both indices; its nextPage is then null as well, so no branch
        // matches and no screen starts.
        val (from, to) = bean?.getPageIndex() ?: (-1 to -1)
        // Any nextPage value not listed here, including null, opens nothing.
        when (bean?.nextPage) {
            TertiaryConstants.tertiary01 -> PersonalInformationActivity.start(context, from, to)
            TertiaryConstants.tertiary03 -> ContactInformationActivity.start(context, from, to)
            TertiaryConstants.tertiary02 -> WorkInformationActivity.start(context, from, to)
            TertiaryConstants.tertiary04 -> ResearchActivity.start(context, from, to)
            TertiaryConstants.tertiary05 -> BVNInformationActivity.start(context, from, to)
            TertiaryConstants.tertiary17 -> {
                // The product step opens only when the caller passes product names; with the
                // default empty list this value starts nothing.
                if (applyProductList.isNotEmpty()) {
                    ProductMultiActivity.start(context, applyProductList) // 带上产品列表
                }
            }
        }
    }
}
