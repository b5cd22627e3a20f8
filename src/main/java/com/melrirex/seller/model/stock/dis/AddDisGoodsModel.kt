/*
 * Gson-mapped reply of code, message and msg; untyped data becomes a map, list, string, Double,
 * Boolean or null.
 */
package com.melrirex.seller.model.stock.dis

import com.google.gson.annotations.SerializedName

data class AddDisGoodsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
