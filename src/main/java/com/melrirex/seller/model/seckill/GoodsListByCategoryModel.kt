/*
 * Gson-mapped goods list for one category. The envelope holds a list of goods, each with its price
 * and stock and a nested list of per-spec prices.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

data class GoodsListByCategoryModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsNo")
        val goodsNo: String,
        @SerializedName("goodsPrice")
        val goodsPrice: Double,
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("iamge")
        val iamge: String,
        @SerializedName("seckillGoodsSpecList")
        val seckillGoodsSpecList: List<SeckillGoodsSpec>
    ) {
        /**
         * One priced variant of the goods. It has eleven fields: six price-related Doubles,
         * goodsSpecCost, goodsSpecDiscount, two Int values for the id and the stock, and a name
         * String. The same eleven keys appear in GoodsListByNameModel.GoodsSpec and
         * SeckillActivityDetailsModel.SecKillGood.Spec, but each is a distinct Kotlin type, so
         * values must be copied field by field between them.
         */
        data class SeckillGoodsSpec(
            @SerializedName("disAmount")
            val disAmount: Double,
            @SerializedName("goodsGroupAmount")
            val goodsGroupAmount: Double,
            @SerializedName("goodsSpecAmount")
            val goodsSpecAmount: Double,
            @SerializedName("goodsSpecCost")
            val goodsSpecCost: Double,
            @SerializedName("goodsSpecDiscount")
            val goodsSpecDiscount: Double,
            @SerializedName("goodsSpecId")
            val goodsSpecId: Int,
            @SerializedName("goodsSpecName")
            val goodsSpecName: String,
            @SerializedName("goodsSpecStock")
            val goodsSpecStock: Int,
            @SerializedName("goodsVipAmount")
            val goodsVipAmount: Double,
            @SerializedName("integralAmount")
            val integralAmount: Double,
            @SerializedName("pensionAmount")
            val pensionAmount: Double
        )
    }
}
