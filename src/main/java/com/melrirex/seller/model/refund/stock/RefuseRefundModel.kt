/*
 * Gson-mapped reply: a status code, untyped data, message and msg.
 */
package com.melrirex.seller.model.refund.stock

import com.google.gson.annotations.SerializedName

/**
 * Gson turns the Any data into generic maps, lists or primitives.
 */
data class RefuseRefundModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
