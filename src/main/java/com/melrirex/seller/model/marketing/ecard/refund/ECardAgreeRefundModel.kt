/*
 * Gson target for the reply to agreeing to an e-card refund; data is untyped Any, so read only
 * code and messages.
 */
package com.melrirex.seller.model.marketing.ecard.refund

import com.google.gson.annotations.SerializedName

data class ECardAgreeRefundModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
