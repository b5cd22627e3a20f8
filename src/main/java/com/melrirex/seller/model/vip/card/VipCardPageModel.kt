/*
 * Gson-mapped paged reply of cards. Each VipCardItem gives creation and expiry dates, holder
 * mobile and name, state, id and type name.
 */
package com.melrirex.seller.model.vip.card

import com.google.gson.annotations.SerializedName

data class VipCardPageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * Data carries list and total but no size field, unlike some other paged replies here.
     */
    data class Data(
        @SerializedName("list")
        val list: List<VipCardItem>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Dates and state stay raw strings; nothing here parses or compares them.
         */
        data class VipCardItem(
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("expiryDate")
            val expiryDate: String,
            @SerializedName("mobile")
            val mobile: String,
            @SerializedName("realName")
            val realName: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("vipId")
            val vipId: String,
            @SerializedName("vipTypeName")
            val vipTypeName: String
        )
    }
}
