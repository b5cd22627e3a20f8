/*
 * Holds a reply's code, message and msg strings plus data typed Any, with no fixed shape.
 */
package com.melrirex.seller.model.marketing.win.activity

import com.google.gson.annotations.SerializedName

data class WinRecordModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
