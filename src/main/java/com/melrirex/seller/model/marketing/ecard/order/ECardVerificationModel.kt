/*
 * Gson target for the reply to verifying an e-card order; data is untyped Any, so read only code
 * and messages.
 */
package com.melrirex.seller.model.marketing.ecard.order

import com.google.gson.annotations.SerializedName

data class ECardVerificationModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
