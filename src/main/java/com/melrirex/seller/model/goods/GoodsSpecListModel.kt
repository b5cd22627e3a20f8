/*
 * Spec-list reply: data is a list of spec rows with barcode, prices, cost, discounts, stock, sale
 * count, min and max shopping, integral and pension amounts, and titles. Rows are Serializable,
 * and only merchantPrice can change after parsing.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * data has a non-null List type, yet Gson leaves it null when the key is absent.
 */
data class GoodsSpecListModel(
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
     * The spec price key is merchantPrice here but merchantPriceGoodsSpec in
     * GoodsCreateVo.GoodsSpec, so copying a row into that body needs the rename. integralAmount
     * and pensionAmount are Long, so a value like 1.5 fails to parse. Changing merchantPrice
     * alters equals and hashCode.
     */
    data class Data(
        @SerializedName("barCodeNo")
        val barCodeNo: String,
        @SerializedName("disAmount")
        val disAmount: Double,
        @SerializedName("goodsSpecAmount")
        val goodsSpecAmount: Double,
        @SerializedName("goodsSpecCost")
        val goodsSpecCost: Double,
        @SerializedName("goodsSpecDiscount")
        val goodsSpecDiscount: Double,
        @SerializedName("goodsSpecId")
        val goodsSpecId: Long,
        @SerializedName("goodsSpecName")
        val goodsSpecName: String,
        @SerializedName("goodsSpecName2")
        val goodsSpecName2: String,
        @SerializedName("goodsSpecSaleNum")
        val goodsSpecSaleNum: Int,
        @SerializedName("goodsSpecStock")
        val goodsSpecStock: Int,
        @SerializedName("goodsVipAmount")
        val goodsVipAmount: Double,
        @SerializedName("integralAmount")
        val integralAmount: Long,
        @SerializedName("maxShopping")
        val maxShopping: Int,
        @SerializedName("merchantPrice")
        var merchantPrice: Double,
        @SerializedName("minShopping")
        val minShopping: Int,
        @SerializedName("pensionAmount")
        val pensionAmount: Long,
        @SerializedName("retailAmount")
        val retailAmount: Double,
        @SerializedName("specTitle1")
        val specTitle1: String,
        @SerializedName("specTitle2")
        val specTitle2: String,
        @SerializedName("stockCreditPre")
        val stockCreditPre: Int,
        @SerializedName("supplyAmount")
        val supplyAmount: Double
    ) : Serializable
}
