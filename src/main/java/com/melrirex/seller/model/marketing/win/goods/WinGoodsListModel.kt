/*
 * Parses a reply envelope whose data object wraps one list of goods, each with goodsAmount,
 * goodsCost, goodsImg, goodsName, goodsNo and goodsStock.
 */
package com.melrirex.seller.model.marketing.win.goods

import com.google.gson.annotations.SerializedName

data class WinGoodsListModel(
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
        @SerializedName("list")
        val list: List<GoodsListItem>
    ) {
        /**
         * The keys here are goodsAmount, goodsCost and goodsStock, while
         * WinCreateVo.ListFullnameGoodsBean uses price, cost and stock for its entries.
         */
        data class GoodsListItem(
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsCost")
            val goodsCost: Double,
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsStock")
            val goodsStock: Int
        )
    }
}
