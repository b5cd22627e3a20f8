/*
 * Response whose data is a single object carrying adminId, adminType, phone, shopId and shopName.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class AccountLoginModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Gson fills these fields reflectively, so a key missing from the JSON leaves its non-null
     * String property null.
     */
    data class Data(
        @SerializedName("adminId")
        val adminId: String,
        @SerializedName("adminType")
        val adminType: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("shopName")
        val shopName: String
    )
}
