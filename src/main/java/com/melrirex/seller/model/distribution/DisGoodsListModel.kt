/*
 * Paged distribution-goods reply: a code, message and msg envelope around Data, whose list holds
 * Goods rows with prices, cost, discount, stock and image. Gson fills them without running the
 * Kotlin constructor, so non-null types don't guarantee non-null values.
 */
package com.melrirex.seller.model.distribution

import com.google.gson.annotations.SerializedName

data class DisGoodsListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * size and total are taken as sent; nothing ties them to list's length.
     */
    data class Data(
        @SerializedName("list")
        val list: List<Goods>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Prices are Double, so sums round in binary, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        data class Goods(
            @SerializedName("disAmount")
            val disAmount: Double,
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsCost")
            val goodsCost: Double,
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsKind")
            val goodsKind: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsStock")
            val goodsStock: Int
        )
    }
}
