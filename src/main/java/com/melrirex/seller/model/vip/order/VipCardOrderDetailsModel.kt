/*
 * Reply of code, message and msg; a JSON object in the Any data arrives as a map by default.
 */
package com.melrirex.seller.model.vip.order

import com.google.gson.annotations.SerializedName

data class VipCardOrderDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
