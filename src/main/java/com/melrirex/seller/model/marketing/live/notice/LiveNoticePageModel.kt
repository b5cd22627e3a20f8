/*
 * Parses a code, message and msg reply whose untyped data Gson builds as generic maps and lists.
 */
package com.melrirex.seller.model.marketing.live.notice

import com.google.gson.annotations.SerializedName

data class LiveNoticePageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
