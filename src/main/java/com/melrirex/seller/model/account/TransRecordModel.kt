/*
 * Response with no message field; data is a page of X rows with size and total counts.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class TransRecordModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data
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
         * Each row has the amount, content, createDate and point of ActivityTransRecordModel's
         * rows, plus shopLogo, stockShopId and stockShopName. point must be a whole number for
         * Gson to parse it.
         */
        data class X(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("content")
            val content: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("point")
            val point: Int,
            @SerializedName("shopLogo")
            val shopLogo: String,
            @SerializedName("stockShopId")
            val stockShopId: String,
            @SerializedName("stockShopName")
            val stockShopName: String
        )
    }
}
