/*
 * Gson-mapped receipt configuration response. Its Data carries an isswitch flag as text and a
 * shopId.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class ReceiptConfigInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("isswitch")
        val isswitch: String,
        @SerializedName("shopId")
        val shopId: String?
    )
}
