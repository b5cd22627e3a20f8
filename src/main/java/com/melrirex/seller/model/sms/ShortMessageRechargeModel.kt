/*
 * Gson response whose data is an object wrapping a second data String, read as data.data.
 */
package com.melrirex.seller.model.sms

import com.google.gson.annotations.SerializedName

data class ShortMessageRechargeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * The outer data has to be a JSON object; a bare string there makes Gson throw a
     * JsonSyntaxException.
     */
    data class Data(
        @SerializedName("data")
        val `data`: String
    )
}
