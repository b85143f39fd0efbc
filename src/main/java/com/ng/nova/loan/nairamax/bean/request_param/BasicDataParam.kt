package com.ng.nova.loan.nairamax.bean.request_param

import app.api.ApiProvider
import app.constants.SecondaryConstants

/**
 {
  "gender":"M",
  "birthDate":"1990-01-01",
  "email":"<email>",
  "loanPurpose":"personal use",
  "currAddress":"temp addr",
  "livingSince":"2022-10",
  "currState":"CP echarts alphemrge test",
  "currCity" :"test cp"
}
 */
data class BasicDataParam(val gender: String,
                          val birthDate: String,
                          val email: String,
                          val loanPurpose: String,
                          val currAddress: String,
                          val livingSince: String,
                          val currState: String,
                          val currCity: String) : ApiProvider {
    override fun getApi(): String = SecondaryConstants.secondary05
}
