/*
 * Parses a paged list whose Data has a size, a total and rows. Each Row is a roleId with a
 * roleName and a roleContent.
 */
package com.melrirex.seller.model.post

import com.google.gson.annotations.SerializedName

data class PostListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<Row>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * roleId is an Int, while the name and content are strings read as sent.
         */
        data class Row(
            @SerializedName("roleContent")
            val roleContent: String,
            @SerializedName("roleId")
            val roleId: Int,
            @SerializedName("roleName")
            val roleName: String
        )
    }
}
