/*
 * Reads a reply of code, message, msg and data, where data is Any, so its shape stays unchecked.
 */
package com.melrirex.seller.model.marketing.win.goods

import com.google.gson.annotations.SerializedName

data class WinAddGoodsStockModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
