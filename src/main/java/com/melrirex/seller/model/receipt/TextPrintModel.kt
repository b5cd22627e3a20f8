/*
 * Response of a print call that carries only a code and a message.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class TextPrintModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
