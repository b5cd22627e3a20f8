/*
 * Gson-mapped reply whose data is a list of goods rows, each with image, name, number, counts and
 * prices.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockGoodsInShopModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * amount, freeAmount, goodsStock and stockNum are separate Int counts, read as sent. None is
     * derived from another here, and a missing one reads as 0.
     */
    data class Data(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("freeAmount")
        val freeAmount: Int,
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsNo")
        val goodsNo: String,
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("retailAmount")
        val retailAmount: Double,
        @SerializedName("stockNum")
        val stockNum: Int,
        @SerializedName("stockSupplyCost")
        val stockSupplyCost: Double
    )
}
