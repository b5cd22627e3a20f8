/*
 * Gson response whose data wraps a second data String, so the value sits at data.data.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class PayOrderCreateModel(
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
     * A bare JSON string in the outer data instead of an object makes Gson throw a
     * JsonSyntaxException.
     */
    data class Data(
        @SerializedName("data")
        val `data`: String
    )
}
