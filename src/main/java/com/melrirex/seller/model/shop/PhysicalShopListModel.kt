/*
 * Gson response whose data is a page of rows, each with a shopIdentity and a state string, plus a
 * total.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class PhysicalShopListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data
) {
    /**
     * total is parsed on its own and is not checked against list.size, so the two can differ.
     */
    data class Data(
        @SerializedName("list")
        val list: List<Row>,
        @SerializedName("total")
        val total: Int
    ) {
        data class Row(
            @SerializedName("shopIdentity")
            val shopIdentity: String,
            @SerializedName("state")
            val state: String
        )
    }
}
