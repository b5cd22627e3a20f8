/*
 * Gson-mapped result with a code, a message and a Boolean data flag.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class DecorateUpdateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
