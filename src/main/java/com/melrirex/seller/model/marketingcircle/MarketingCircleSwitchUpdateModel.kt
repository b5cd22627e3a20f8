/*
 * Reads a response carrying a Boolean result in data, plus the status code and message.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleSwitchUpdateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
