/*
 * Refund fee response whose data is a Double amount, unlike the stock variant, which types data as
 * Any.
 */
package com.melrirex.seller.model.refund

import com.google.gson.annotations.SerializedName

data class RefundFeeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Double,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
