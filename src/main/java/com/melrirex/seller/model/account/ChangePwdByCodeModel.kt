/*
 * Response pairing a status code and message with a Boolean data outcome.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class ChangePwdByCodeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
