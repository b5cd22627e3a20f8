/*
 * Parses a reply whose data is a JSON array of goods rows, each with cost, price, stock, norms and
 * goodsName plus Int goodsId and number.
 */
package com.melrirex.seller.model.marketing.win.goods

import com.google.gson.annotations.SerializedName

data class GoodsByWinModel(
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
     * goodsId and number share their names and Int type with the two fields of
     * WinAddGoodsStockVo.WinAddGoodsStockVoItem.
     */
    data class Data(
        @SerializedName("cost")
        val cost: Double,
        @SerializedName("goodsId")
        val goodsId: Int,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("norms")
        val norms: String,
        @SerializedName("number")
        val number: Int,
        @SerializedName("price")
        val price: Double,
        @SerializedName("stock")
        val stock: Int
    )
}
