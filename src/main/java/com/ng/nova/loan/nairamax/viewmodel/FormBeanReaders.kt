package com.ng.nova.loan.nairamax.viewmodel

import com.ng.nova.loan.nairamax.bean.HttpDataBean

/** The reply's payload, under the getter name the form view models read it by. */
internal fun <T> HttpDataBean<T>.getObj(): T? = obj
