/*
 * Gson response whose data holds three flag fields, isDis, isReceipt and isRepay.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class FindShopConfigModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * The flags are Strings, not Booleans, so a JSON true arrives as the text "true" and a string
     * value is kept as sent.
     */
    data class Data(
        @SerializedName("isDis")
        val isDis: String,
        @SerializedName("isReceipt")
        val isReceipt: String,
        @SerializedName("isRepay")
        val isRepay: String
    )
}
