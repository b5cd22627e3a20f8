/*
 * Gson target for the reply to changing an e-card's status; data is left as Any, so read only code
 * and messages.
 */
package com.melrirex.seller.model.marketing.ecard.card

import com.google.gson.annotations.SerializedName

data class ECardUpdateStatusModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
