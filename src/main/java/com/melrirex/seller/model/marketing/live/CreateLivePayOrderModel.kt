/*
 * Parses a reply envelope whose inner data object wraps one nullable string under the key data, so
 * the value sits at data.data.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class CreateLivePayOrderModel(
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
        val `data`: String?
    )
}
