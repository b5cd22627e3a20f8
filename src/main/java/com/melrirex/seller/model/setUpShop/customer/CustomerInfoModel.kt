/*
 * Gson response whose data carries the idCard, realName and realState strings as sent, with no
 * parsing of their contents.
 */
package com.melrirex.seller.model.setUpShop.customer

import com.google.gson.annotations.SerializedName

data class CustomerInfoModel(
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
     * When the response has no data object, Gson leaves the outer data reference null despite its
     * non-null type, so reading these fields then throws.
     */
    data class Data(
        @SerializedName("idCard")
        val idCard: String,
        @SerializedName("realName")
        val realName: String,
        @SerializedName("realState")
        val realState: String
    )
}
