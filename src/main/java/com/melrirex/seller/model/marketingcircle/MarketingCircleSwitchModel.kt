/*
 * Reads a response whose data is a single Boolean, alongside the status code and message.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleSwitchModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
