/*
 * Gson-mapped result that carries only a code and a message string.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class DecorateBannerDelModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
