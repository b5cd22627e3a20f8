/*
 * Reply whose payload is a single Double amount; since Gson skips the constructor, a missing data
 * key reads as 0.0.
 */
package com.melrirex.seller.model.marketing.fifth

import com.google.gson.annotations.SerializedName

data class FifthGAmountModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Double,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
