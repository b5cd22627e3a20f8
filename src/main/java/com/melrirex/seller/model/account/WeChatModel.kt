/*
 * Holds headimgurl, nickname and openid strings; the JSON keys are all lowercase, as written here.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class WeChatModel(
    @SerializedName("headimgurl")
    val headimgurl: String,
    @SerializedName("nickname")
    val nickname: String,
    @SerializedName("openid")
    val openid: String
)
