/*
 * Gson response with a Boolean data result; missing or null data reads as false.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class UpdateShopConfigModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
