/*
 * Reads a Boolean data flag together with the status code and message.
 */
package com.melrirex.seller.model.mer

import com.google.gson.annotations.SerializedName

data class OpenPayModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
