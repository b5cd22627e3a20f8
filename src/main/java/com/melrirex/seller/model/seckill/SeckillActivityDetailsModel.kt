/*
 * Gson-mapped activity details. Even for details, data is a list of activities. Each activity
 * holds its name, its dates as text, a Boolean limitGood and a list of goods. Each good in turn
 * holds its seckill price and stock counts and a list of per-spec prices.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

data class SeckillActivityDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    /**
     * startDate and endDate stay as unparsed Strings, and limitGood is a real Boolean, unlike the
     * text flags in other responses. secKillGoods points to the sibling type SecKillGood.
     */
    data class Data(
        @SerializedName("activityName")
        val activityName: String,
        @SerializedName("endDate")
        val endDate: String,
        @SerializedName("limitGood")
        val limitGood: Boolean,
        @SerializedName("secKillGoods")
        val secKillGoods: List<SecKillGood>,
        @SerializedName("startDate")
        val startDate: String
    )

    /**
     * Declared beside Data rather than inside it. Its thirteen fields are the same keys
     * SeckillCreateVo sends, minus id, so a saved good can be turned back into a create request.
     * goodsAmount and priceSeckill are Doubles. accountGoods, accountKilled, payBack, stockGoods
     * and stockOldGoods are Ints.
     */
    data class SecKillGood(
        @SerializedName("accountGoods")
        val accountGoods: Int,
        @SerializedName("accountKilled")
        val accountKilled: Int,
        @SerializedName("activityId")
        val activityId: String,
        @SerializedName("goodsAmount")
        val goodsAmount: Double,
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsNo")
        val goodsNo: String,
        @SerializedName("payBack")
        val payBack: Int,
        @SerializedName("priceSeckill")
        val priceSeckill: Double,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("specs")
        val specs: List<Spec>,
        @SerializedName("stockGoods")
        val stockGoods: Int,
        @SerializedName("stockOldGoods")
        val stockOldGoods: Int
    ) {
        /**
         * The eleven spec fields read here lack the five extra keys that SeckillCreateVo.Spec
         * sends: activityId, barCodeNo, goodsNo, goodsSpecOldStock and goodsSpecSaleNum. A request
         * built from this spec must get those values from elsewhere.
         */
        data class Spec(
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
