/*
 * Gson target for a deposit response whose data object maps to Data, keeping only merOrderNum;
 * Gson drops any other keys there.
 */
package com.melrirex.seller.model.yst

import com.google.gson.annotations.SerializedName

data class YstDepositModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("merOrderNum")
        val merOrderNum: String
    )
}
