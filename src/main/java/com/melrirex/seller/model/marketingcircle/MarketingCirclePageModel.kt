/*
 * Parses a paged list response. The top level carries a status code, Data wraps the list, and each
 * X is one entry with counts, text and a single image string. Unlike the sibling models, it binds
 * no message key.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCirclePageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>
    ) {
        /**
         * Gson fills this class without calling its constructor, since the class has no defaults.
         * A key missing from the JSON therefore leaves an Int count at 0 and a String field null.
         */
        data class X(
            @SerializedName("checkState")
            val checkState: String,
            @SerializedName("commentNum")
            val commentNum: Int,
            @SerializedName("content")
            val content: String,
            @SerializedName("contentImg1")
            val contentImg1: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("id")
            val id: Long,
            @SerializedName("praiseNum")
            val praiseNum: Int,
            @SerializedName("remark")
            val remark: String,
            @SerializedName("shareNum")
            val shareNum: Int,
            @SerializedName("state")
            val state: String,
            @SerializedName("title")
            val title: String
        )
    }
}
