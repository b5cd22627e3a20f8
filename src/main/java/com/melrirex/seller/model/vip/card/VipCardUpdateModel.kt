/*
 * Reply of code, message and msg; data is Any, so a JSON number in it arrives as a Double by
 * default.
 */
package com.melrirex.seller.model.vip.card

import com.google.gson.annotations.SerializedName

data class VipCardUpdateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
