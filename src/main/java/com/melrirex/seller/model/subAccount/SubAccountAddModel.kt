/*
 * Reply of only code and message; Gson skips any JSON key without a matching field.
 */
package com.melrirex.seller.model.subAccount

import com.google.gson.annotations.SerializedName

data class SubAccountAddModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
