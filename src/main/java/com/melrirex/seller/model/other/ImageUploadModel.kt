/*
 * Reads a response whose data object holds a single imgPath string, next to the code and message.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class ImageUploadModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("imgPath")
        val imgPath: String
    )
}
