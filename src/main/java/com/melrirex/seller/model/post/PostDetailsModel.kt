/*
 * Captures only the code and message; Gson ignores any other keys.
 */
package com.melrirex.seller.model.post

import com.google.gson.annotations.SerializedName

data class PostDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
