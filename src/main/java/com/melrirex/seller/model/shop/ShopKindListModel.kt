/*
 * Gson response whose data is a page of rows with a total count.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class ShopKindListModel(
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
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Each row keeps only a state string; every other key in a row is dropped by Gson.
         */
        data class Row(
            @SerializedName("state")
            val state: String
        )
    }
}
