package com.melrirex.seller.model.subAccount

import com.google.gson.annotations.SerializedName

/**
 * Reply whose Boolean data is a primitive, read as false when the key is missing or null.
 */
data class SubAccountUpdateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
