/*
 * Bundles an app token and optional device identifiers into one request for adjustReportApi.
 */
package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

object ReportParam {
    /**
     * Every argument has a default.
     */
    class AdjustParam(
        val appToken: String = "",
        val adid: String? = null,
        val gpsAdid: String? = null,
        val androidId: String? = null
    ) : ApiProvider {
        override fun getApi() = SecondaryConstants.adjustReportApi
    }
}
