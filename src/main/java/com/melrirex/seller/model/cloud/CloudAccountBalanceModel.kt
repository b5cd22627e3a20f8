/*
 * Gson-mapped balance response: allAmount and freezeAmount arrive as Long integers, wrapped with a
 * code plus both a message and a msg string.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudAccountBalanceModel(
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
        @SerializedName("allAmount")
        val allAmount: Long,
        @SerializedName("freezeAmount")
        val freezeAmount: Long
    )
}
