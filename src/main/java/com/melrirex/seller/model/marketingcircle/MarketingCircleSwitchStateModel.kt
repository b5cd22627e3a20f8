/*
 * Reads a response whose data object holds a numeric id and a switchState. The switchState is read
 * as a string, not as a Boolean, so it keeps whatever text the server sends.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleSwitchStateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("id")
        val id: Int,
        @SerializedName("switchState")
        val switchState: String
    )
}
