/*
 * Shipping-template delete reply; data is Any, so Gson maps it to whatever JSON type arrives.
 */
package com.melrirex.seller.model.express

import com.google.gson.annotations.SerializedName

data class ExpressDeleteModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
