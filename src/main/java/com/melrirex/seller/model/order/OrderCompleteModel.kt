/*
 * Binds the status code, both message keys, and whatever data the server returns, kept as Any.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderCompleteModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
