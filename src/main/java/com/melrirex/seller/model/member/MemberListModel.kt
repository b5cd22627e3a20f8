/*
 * Parses a paged member list. Data carries this response's rows with a size and a total, and each
 * Row is one member.
 */
package com.melrirex.seller.model.member

import com.google.gson.annotations.SerializedName

data class MemberListModel(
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
    )

    /**
     * mobile and realName are the only nullable fields, so a row without them still parses and
     * reading them needs a null check. openShop and state stay raw strings.
     */
    data class Row(
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("mobile")
        val mobile: String?,
        @SerializedName("openShop")
        val openShop: String,
        @SerializedName("realName")
        val realName: String?,
        @SerializedName("state")
        val state: String
    )
}
