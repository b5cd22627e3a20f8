/*
 * Full goods record returned for one item: prices, stock, sales, images, flags, shipping and
 * pick-up fields, and a spec list. Every field has a non-null type, but with no no-arg constructor
 * Gson allocates the object without Kotlin's null checks, so a missing String or list reads null
 * and a missing number reads 0. Code that treats, say, goodsSpecList as always present can then
 * hit a NullPointerException.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

/**
 * message and msg are independent keys; data holds the record and is itself null if its key is
 * absent.
 */
data class GoodsDetailsModel(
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
     * Apart from goodsTips, goodsTypeName, isStock, pensionAmount, retailAmount and saleNum, each
     * field here has a same-named key in GoodsCreateVo, with matching scalar types. pensionAmount
     * is a Double here, whereas GoodsSpecListModel.Data reads it as Long. isShelf, isShare and
     * isOpenMerchantPrice are read-only vals, so the setter clash handled in GoodsCreateVo doesn't
     * arise.
     */
    data class Data(
        @SerializedName("describeImg1")
        val describeImg1: String,
        @SerializedName("describeImg2")
        val describeImg2: String,
        @SerializedName("describeImg3")
        val describeImg3: String,
        @SerializedName("disAmount")
        val disAmount: Double,
        @SerializedName("expressId")
        val expressId: String,
        @SerializedName("expressType")
        val expressType: String,
        @SerializedName("goodsAmount")
        val goodsAmount: Double,
        @SerializedName("goodsCost")
        val goodsCost: Double,
        @SerializedName("goodsDescribe")
        val goodsDescribe: String,
        @SerializedName("goodsDiscount")
        val goodsDiscount: Double,
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsKind")
        val goodsKind: String,
        @SerializedName("goodsLable")
        val goodsLable: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsNo")
        val goodsNo: String,
        @SerializedName("goodsSpecList")
        val goodsSpecList: List<GoodsSpec>,
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("goodsTips")
        val goodsTips: String,
        @SerializedName("goodsTypeId")
        val goodsTypeId: Long,
        @SerializedName("goodsTypeName")
        val goodsTypeName: String,
        @SerializedName("goodsVipAmount")
        val goodsVipAmount: Double,
        @SerializedName("img1")
        val img1: String,
        @SerializedName("img2")
        val img2: String,
        @SerializedName("img3")
        val img3: String,
        @SerializedName("img4")
        val img4: String,
        @SerializedName("indexImg")
        val indexImg: String,
        @SerializedName("isOpenMerchantPrice")
        val isOpenMerchantPrice: String,
        @SerializedName("isShare")
        val isShare: String,
        @SerializedName("isShelf")
        val isShelf: String,
        @SerializedName("isStock")
        val isStock: String,
        @SerializedName("maxShopping")
        val maxShopping: Int,
        @SerializedName("merchantPrice")
        val merchantPrice: Double,
        @SerializedName("minShopping")
        val minShopping: Int,
        @SerializedName("pensionAmount")
        val pensionAmount: Double,
        @SerializedName("retailAmount")
        val retailAmount: Double,
        @SerializedName("saleNum")
        val saleNum: Int,
        @SerializedName("selfPickUpIds")
        val selfPickUpIds: String,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("stockCreditPre")
        val stockCreditPre: Int,
        @SerializedName("stockSupplyCost")
        val stockSupplyCost: Double
    ) {
        // Spec row of the detail; it shares goodsSpecCost, goodsSpecId, goodsSpecName,
        // goodsSpecName2, goodsSpecStock, specTitle1 and specTitle2 with GoodsCreateVo.GoodsSpec,
        // while goodsSpecSaleNum, isShelfStock, maxStockNum and supplyAmount exist only here.
        // goodsSpecId is Long, so a fractional JSON value fails to parse.
        data class GoodsSpec(
            @SerializedName("goodsSpecCost")
            val goodsSpecCost: Double,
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
            @SerializedName("isShelfStock")
            val isShelfStock: String,
            @SerializedName("maxStockNum")
            val maxStockNum: Int,
            @SerializedName("specTitle1")
            val specTitle1: String,
            @SerializedName("specTitle2")
            val specTitle2: String,
            @SerializedName("supplyAmount")
            val supplyAmount: Double
        )
    }
}
