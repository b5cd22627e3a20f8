/*
 * Gson response whose data is a single String; a missing data key leaves it null despite the
 * non-null type.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class CreateQrCodeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: String,
    @SerializedName("message")
    val message: String
)
