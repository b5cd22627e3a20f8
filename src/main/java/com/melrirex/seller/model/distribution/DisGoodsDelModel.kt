/*
 * Has the same shape as the add reply: Gson binds code, boolean data, message and msg by their
 * JSON keys.
 */
package com.melrirex.seller.model.distribution

import com.google.gson.annotations.SerializedName

data class DisGoodsDelModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val data: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
