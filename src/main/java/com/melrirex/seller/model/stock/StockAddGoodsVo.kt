/*
 * Request body holding goods names, image fields, prices, stock limits, selfPickUpIds and a list
 * of per-spec entries, several of which repeat outer stock fields.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin generates a no-arg constructor and the object can be
 * built empty and filled in; with Gson's default settings any field still null is left out of the
 * JSON. goodsAmount, goodsCost, goodsDiscount and stockSupplyCost are Doubles, the counts are Ints
 * and goodsPlatformTypeId is a Long. selfPickUpIds is a single String, not a list like
 * goodsSpecList.
 */
data class StockAddGoodsVo(
    @SerializedName("barCodeNo")
    var barCodeNo: String? = null,
    @SerializedName("describeImg1")
    var describeImg1: String? = null,
    @SerializedName("describeImg2")
    var describeImg2: String? = null,
    @SerializedName("describeImg3")
    var describeImg3: String? = null,
    @SerializedName("expressId")
    var expressId: String? = null,
    @SerializedName("expressType")
    var expressType: String? = null,
    @SerializedName("goodsAmount")
    var goodsAmount: Double? = null,
    @SerializedName("goodsCost")
    var goodsCost: Double? = null,
    @SerializedName("goodsDescribe")
    var goodsDescribe: String? = null,
    @SerializedName("goodsDiscount")
    var goodsDiscount: Double? = null,
    @SerializedName("goodsImg")
    var goodsImg: String? = null,
    @SerializedName("goodsKind")
    var goodsKind: String? = null,
    @SerializedName("goodsName")
    var goodsName: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsPlatformTypeId")
    var goodsPlatformTypeId: Long? = null,
    @SerializedName("goodsSpecList")
    var goodsSpecList: List<GoodsSpec>? = null,
    @SerializedName("goodsStock")
    var goodsStock: Int? = null,
    @SerializedName("goodsTips")
    var goodsTips: String? = null,
    @SerializedName("img1")
    var img1: String? = null,
    @SerializedName("img2")
    var img2: String? = null,
    @SerializedName("img3")
    var img3: String? = null,
    @SerializedName("img4")
    var img4: String? = null,
    @SerializedName("indexImg")
    var indexImg: String? = null,
    @SerializedName("isShelf")
    var isShelf: String? = null,
    @SerializedName("lockAmountDay")
    var lockAmountDay: Int? = null,
    @SerializedName("maxStockNum")
    var maxStockNum: Int? = null,
    @SerializedName("selfPickUpIds")
    var selfPickUpIds: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("stockCreditPre")
    var stockCreditPre: Int? = null,
    @SerializedName("stockSupplyCost")
    var stockSupplyCost: Double? = null,
    @SerializedName("stockSupplyNum")
    var stockSupplyNum: Int? = null,
    @SerializedName("supplyShopId")
    var supplyShopId: String? = null
) {
    // Each spec repeats maxStockNum, stockCreditPre and stockSupplyCost from the outer object
    // under the same keys, and adds Long integralAmount and pensionAmount; an empty goodsSpecList
    // is written as [], while a null one is omitted.
    data class GoodsSpec(
        @SerializedName("goodsSpecCost")
        var goodsSpecCost: Double? = null,
        @SerializedName("goodsSpecId")
        var goodsSpecId: Long? = null,
        @SerializedName("goodsSpecName")
        var goodsSpecName: String? = null,
        @SerializedName("goodsSpecName2")
        var goodsSpecName2: String? = null,
        @SerializedName("goodsSpecStock")
        var goodsSpecStock: Int? = null,
        @SerializedName("integralAmount")
        var integralAmount: Long? = null,
        @SerializedName("maxStockNum")
        var maxStockNum: Int? = null,
        @SerializedName("pensionAmount")
        var pensionAmount: Long? = null,
        @SerializedName("specTitle1")
        var specTitle1: String? = null,
        @SerializedName("specTitle2")
        var specTitle2: String? = null,
        @SerializedName("stockCreditPre")
        var stockCreditPre: Int? = null,
        @SerializedName("stockSupplyCost")
        var stockSupplyCost: Double? = null
    )
}
