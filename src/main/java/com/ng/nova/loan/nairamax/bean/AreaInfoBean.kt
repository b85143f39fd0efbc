/*
 * Holds one area record; every field has a default, and only isSelect can change after
 * construction.
 */
package com.ng.nova.loan.nairamax.bean

data class AreaInfoBean(
    val areaCode: String = "",
    val areaName: String = "",
    val areaLevel: Int = 0,
    val order: Int = 0,
    val parentCode: String = "",
    val postCode: String = "",
    var isSelect: Boolean = false,
)
