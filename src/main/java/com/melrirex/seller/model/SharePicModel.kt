/*
 * Response whose data is a list of Data items, each holding one fileUrl, with status in code,
 * message and msg.
 */
package com.melrirex.seller.model

import com.google.gson.annotations.SerializedName

data class SharePicModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("fileUrl")
        val fileUrl: String
    )
}
