/*
 * Request body for creating a seckill good. It holds a good and its specs, using the same keys the
 * details response returns, plus an id. Every property is a non-null val without a default, so
 * each value must be given at construction and none can change afterwards.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

/**
 * Compared with SeckillActivityDetailsModel.SecKillGood, this class adds only id, as an Int; the
 * other thirteen keys and types match. Amounts are Doubles and counts are Ints. specs is a
 * non-null list, so a good with no specs needs an empty list passed in, not null.
 */
data class SeckillCreateVo(
    @SerializedName("activityId")
    val activityId: String,
    @SerializedName("accountGoods")
    val accountGoods: Int,
    @SerializedName("accountKilled")
    val accountKilled: Int,
    @SerializedName("goodsAmount")
    val goodsAmount: Double,
    @SerializedName("goodsImg")
    val goodsImg: String,
    @SerializedName("goodsName")
    val goodsName: String,
    @SerializedName("goodsNo")
    val goodsNo: String,
    @SerializedName("id")
    val id: Int,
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
     * Each spec repeats the eleven price and stock fields that the goods lists return. It adds
     * activityId, goodsNo and barCodeNo so that every spec names its activity and good. It also
     * adds goodsSpecOldStock and goodsSpecSaleNum as Ints next to goodsSpecStock. All sixteen
     * fields must be supplied.
     */
    data class Spec(
        @SerializedName("activityId")
        val activityId: String,
        @SerializedName("barCodeNo")
        val barCodeNo: String,
        @SerializedName("disAmount")
        val disAmount: Double,
        @SerializedName("goodsGroupAmount")
        val goodsGroupAmount: Double,
        @SerializedName("goodsNo")
        val goodsNo: String,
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
        @SerializedName("goodsSpecOldStock")
        val goodsSpecOldStock: Int,
        @SerializedName("goodsSpecSaleNum")
        val goodsSpecSaleNum: Int,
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
