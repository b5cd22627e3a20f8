/*
 * Gson-mapped result with code, message and msg strings and an untyped Any data field, whose shape
 * goes unchecked.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudBankCardBindModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
