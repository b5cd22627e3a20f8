/*
 * Gson-mapped paged reply of accounts; Data holds a list of Row entries, with size and total.
 */
package com.melrirex.seller.model.subAccount

import com.google.gson.annotations.SerializedName

data class SubAccountListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Row is a sibling of Data inside the reply class, not nested within Data.
     */
    data class Data(
        @SerializedName("list")
        val list: List<Row>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    )

    /**
     * One account row: an id, a nickname and a raw state string.
     */
    data class Row(
        @SerializedName("adminId")
        val adminId: String,
        @SerializedName("nickName")
        val nickName: String,
        @SerializedName("state")
        val state: String
    )
}
