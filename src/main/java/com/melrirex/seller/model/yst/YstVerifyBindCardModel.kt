/*
 * Gson target for a verify-bind-card response whose data is a Boolean result, alongside code,
 * message and msg.
 */
package com.melrirex.seller.model.yst

import com.google.gson.annotations.SerializedName

data class YstVerifyBindCardModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
