/*
 * Parses a paged reply: data carries size and total as separate integers and a list of entries,
 * each holding anchorText, endLiveDate and icon strings.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class LivePageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * The list length is never checked against size or total, and endLiveDate stays a raw string.
     */
    data class Data(
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int,
        @SerializedName("list")
        val list: List<X>
    ) {
        data class X(
            @SerializedName("anchorText")
            val anchorText: String,
            @SerializedName("endLiveDate")
            val endLiveDate: String,
            @SerializedName("icon")
            val icon: String
        )
    }
}
