/*
 * Paged list of groups: data carries list, size and total, and each X row gives the group's id,
 * name, state and its customer and goods counts. Unlike the goods replies, this envelope has no
 * msg field.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupListModel(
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
        data class X(
            @SerializedName("customerNum")
            val customerNum: Int,
            @SerializedName("goodsNum")
            val goodsNum: Int,
            @SerializedName("groupId")
            val groupId: Int,
            @SerializedName("groupName")
            val groupName: String,
            @SerializedName("state")
            val state: String
        )
    }
}
