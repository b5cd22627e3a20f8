/*
 * Parses a paged list in which Data carries a size, a total and the list. Each X is one entry with
 * text, a date, a view count and a title.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class DynamicModel(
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
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * imageList is a single String, not a list, so any splitting into separate images happens
         * outside this class.
         */
        data class X(
            @SerializedName("contents")
            val contents: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("imageList")
            val imageList: String,
            @SerializedName("pageViews")
            val pageViews: Int,
            @SerializedName("title")
            val title: String
        )
    }
}
