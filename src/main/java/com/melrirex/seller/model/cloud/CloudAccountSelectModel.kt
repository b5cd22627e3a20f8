/*
 * Gson-mapped response listing entries that each pair an alias with a cloudId string, wrapped with
 * code, message and msg.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudAccountSelectModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("cloudId")
        val cloudId: String
    )
}
