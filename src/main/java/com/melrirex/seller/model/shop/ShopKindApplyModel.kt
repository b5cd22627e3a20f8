/*
 * Gson response reading only code and message; any data key in the JSON is ignored.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class ShopKindApplyModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
