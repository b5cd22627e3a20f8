/*
 * Reads only the code and message of a response.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class SmsCodeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
