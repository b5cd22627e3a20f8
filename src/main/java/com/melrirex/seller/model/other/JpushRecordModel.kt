/*
 * Parses a list response where Data has a total and a list of X entries, each with only a content
 * string. Nothing ties total to the number of entries in the list.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class JpushRecordModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        data class X(
            @SerializedName("content")
            val content: String
        )
    }
}
