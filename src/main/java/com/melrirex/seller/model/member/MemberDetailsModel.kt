/*
 * Reads only the status code and message of a response; Gson ignores any other keys.
 */
package com.melrirex.seller.model.member

import com.google.gson.annotations.SerializedName

data class MemberDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
