/*
 * Gson-mapped response holding a status code, a message and a list of role entries, each pairing a
 * numeric roleId with a roleName and free roleContent text.
 */
package com.melrirex.seller.model.post

import com.google.gson.annotations.SerializedName

data class PostSelectBySubAccountModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("roleContent")
        val roleContent: String,
        @SerializedName("roleId")
        val roleId: Int,
        @SerializedName("roleName")
        val roleName: String
    )
}
