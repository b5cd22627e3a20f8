/*
 * Gson-mapped reply whose data gives one goods item's stock, maximum stock number and supply cost.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockHaveAddGoodsInfoModel(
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
     * The Int and Double fields compile to primitives, so a missing key reads as 0 or 0.0.
     */
    data class Data(
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("maxStockNum")
        val maxStockNum: Int,
        @SerializedName("stockSupplyCost")
        val stockSupplyCost: Double
    )
}
