/*
 * Gson target for the reply to deleting surprise goods: code, message and msg as text, with data
 * as Any.
 */
package com.melrirex.seller.model.goods.surprise

import com.google.gson.annotations.SerializedName

data class SurpriseGoodsDelModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
