/*
 * Gson response whose data maps to a shopId and shopName pair.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class ShopInfoByPhoneModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Both are Strings; if the response has no data object, Gson leaves the outer reference null
     * despite its type.
     */
    data class Data(
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("shopName")
        val shopName: String
    )
}
