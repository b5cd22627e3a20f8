/*
 * Parses a code, message and msg reply whose data is typed Any and so stays untyped.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class LiveCreateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
