/*
 * Holds the startup data as item lists, tab lists and a code list. It offers a lookup that returns
 * one of these by a key string, and an extension that maps an item's type to a drawable resource.
 * The keys are produced at run time by StringDecoder.a, so matching depends on what that call
 * returns.
 */
package com.ng.nova.loan.nairamax.bean

import com.ng.nova.loan.nairamax.R

import app.util.StringDecoder

data class InitDataBean(
    val permStateHeader: List<ItemDataBean>,
    val init: List<ItemDataBean>,
    val tab: List<TabBean>,
    val pageAddress : List<TabBean>,
    val agreements: List<ItemDataBean>,
    val permStatList: List<ItemDataBean>,
    val codeList: CodeList,
    val mConfigs: List<ItemDataBean>,
){

    // Looks up one of the lists (or the code list) by its key
    fun getData(name: String): Any? {
        // The when checks name against each decoded key in order, so the first equal key wins; a
        // name matching none returns null.
        return when (name) {
            StringDecoder.a("94A28145+IwbCA416846","BsKhFtC1lZW6mg==IJ") -> codeList
            StringDecoder.a("94A28145+IzoH56CD846","BsKhFtC1lZW6mg==IJ") -> mConfigs
            StringDecoder.a("94A28145+IkJG455629","BsKhFtC1lZW6mg==IJ") -> tab
            StringDecoder.a("94A28145+IoHFf1AF949","BsKhFtC1lZW6mg==IJ") -> init
            StringDecoder.a("", "") -> permStateHeader
            StringDecoder.a("", "") -> agreements
            StringDecoder.a("", "") -> permStatList
            StringDecoder.a("", "") -> pageAddress
            else -> null
        }
    }

    data class ItemDataBean(
        val type: String?,
        val code: String,
        val name: String,
        val value: String,
        val order: Int
    )

    /**
     * Only the two icon URLs may be null; every other tab field is required.
     */
    data class TabBean(
        val type: String,
        val name: String,
        val url: String,
        val showModel:String,
        val iconUrl: String?,
        val iconGrayUrl: String?
    )

    data class CodeList(
        val systemcode: List<ItemDataBean>,
        val systemcodetimestamps: String
    )

    data class SysMjbConfig(
        val voiceOtpStatus: Int,
    )


}

/**
 * Returns a drawable resource id chosen by type; a null type, or one matching no branch, yields 0
 * instead of a real resource.
 */
fun InitDataBean.ItemDataBean.icon(): Int {
    return when (this.type) {
        StringDecoder.a("94A28145+Iyd9T6617","BsKhFtC1lZW6mg==IJ") -> R.drawable.item_phone_icon
        StringDecoder.a("94A28145+IqsdN2631","BsKhFtC1lZW6mg==IJ") -> R.drawable.item_sms_icon
        StringDecoder.a("94A28145+I0ABW0516","BsKhFtC1lZW6mg==IJ") -> R.drawable.item_location_icon
        StringDecoder.a("94A28145+Il8gl3149","BsKhFtC1lZW6mg==IJ") -> R.drawable.item_calendar_icon
        StringDecoder.a("94A28145+IlV0g5380","BsKhFtC1lZW6mg==IJ") -> R.drawable.item_applist_icon
        else -> 0
    }
}
