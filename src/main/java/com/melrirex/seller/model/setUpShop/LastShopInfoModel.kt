/*
 * Gson-mapped last-shop response, with both message and msg.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class LastShopInfoModel(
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
     * Pairs a shopIdentity String with a numeric state Int, unlike the text states in other
     * responses.
     */
    data class Data(
        @SerializedName("shopIdentity")
        val shopIdentity: String,
        @SerializedName("state")
        val state: Int
    )
}
