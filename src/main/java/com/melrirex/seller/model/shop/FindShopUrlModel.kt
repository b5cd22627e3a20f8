/*
 * Gson response carrying a String data value alongside code and message, with no msg field.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class FindShopUrlModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: String,
    @SerializedName("message")
    val message: String
)
