/*
 * Parses a list response. Data holds a total and the list, and each X is one entry with content, a
 * date, ids and a shop id. The message and msg keys are both kept.
 */
package com.melrirex.seller.model.msg

import com.google.gson.annotations.SerializedName

data class MsgListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("total")
        val total: Int,
        @SerializedName("list")
        val list: List<X>
    ) {
        /**
         * relateId is the only nullable field, so an entry without it still parses. id is read as
         * an Int.
         */
        data class X(
            @SerializedName("content")
            val content: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("relateId")
            val relateId: String?,
            @SerializedName("shopId")
            val shopId: String
        )
    }
}
