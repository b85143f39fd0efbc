package com.ng.nova.loan.nairamax.widget

import com.ng.nova.loan.nairamax.bean.AreaInfoBean

/** An area of the address picker: the area bean under the name AreaRequestCallback reads the reply as. */
typealias AreaInfo = AreaInfoBean
