/*
 * Reads a response whose data object holds one url string, with the status code and message beside
 * it.
 */
package com.melrirex.seller.model.mer

import com.google.gson.annotations.SerializedName

data class MerCreateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("url")
        val url: String
    )
}
