/*
 * Gson-mapped response whose data object wraps one further string field, also keyed data, beside
 * code, message and msg.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudAccountPayOrderCreateModel(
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
        @SerializedName("data")
        val `data`: String
    )
}
