/*
 * Gson-mapped reply describing one goods item: images and description, pricing, discount and
 * shipping figures, shelf state and dates, and a list of specifications, each with its own cost,
 * stock and price. Gson builds the outer reply, then Data, then every GoodsSpec in goodsSpecList
 * by reflection. Several numeric fields appear both on Data and on each GoodsSpec (maxStockNum,
 * retailAmount, stockSupplyCost). Nothing in these classes links the two levels or reconciles
 * them.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * None of these classes has a no-arg constructor, so Gson creates them without running one. As a
 * result, a missing numeric key reads as 0, and a missing string or list key stays null even
 * though the Kotlin types are non-null.
 */
data class StockGoodsDetailsModel(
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
     * Item-level fields: money-like values are Double and counts are Int. An Int field such as
     * saleNum makes parsing fail if the server sends a fraction like 3.5. isShelf, shelfUpDate and
     * the image slots are plain strings, read as sent.
     */
    data class Data(
        @SerializedName("describeImg1")
        val describeImg1: String,
        @SerializedName("describeImg2")
        val describeImg2: String,
        @SerializedName("describeImg3")
        val describeImg3: String,
        @SerializedName("expressName")
        val expressName: String,
        @SerializedName("expressType")
        val expressType: String,
        @SerializedName("goodsDescribe")
        val goodsDescribe: String,
        @SerializedName("goodsDiscount")
        val goodsDiscount: Double,
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("fullReduceId")
        val fullReduceId: Long,
        @SerializedName("goodsSpecList")
        val goodsSpecList: List<GoodsSpec>,
        @SerializedName("img1")
        val img1: String,
        @SerializedName("img2")
        val img2: String,
        @SerializedName("img3")
        val img3: String,
        @SerializedName("img4")
        val img4: String,
        @SerializedName("isShelf")
        val isShelf: String,
        @SerializedName("lockAmountDay")
        val lockAmountDay: Int,
        @SerializedName("maxStockNum")
        val maxStockNum: Int,
        @SerializedName("paltformTypeName")
        val paltformTypeName: String,
        @SerializedName("pension")
        val pension: Long,
        @SerializedName("retailAmount")
        val retailAmount: Double,
        @SerializedName("saleNum")
        val saleNum: Int,
        @SerializedName("selfPickUpIds")
        val selfPickUpIds: String,
        @SerializedName("shelfUpDate")
        val shelfUpDate: String,
        @SerializedName("shippingFee")
        val shippingFee: Double,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("stockCreditPre")
        val stockCreditPre: Int,
        @SerializedName("stockSupplyCost")
        val stockSupplyCost: Double,
        @SerializedName("stockSupplyNum")
        val stockSupplyNum: Int
    ) {
        // One row of goodsSpecList, identified by goodsSpecId; its per-spec stock, cost and price
        // are independent of the item-level values in Data.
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
            @SerializedName("maxStockNum")
            val maxStockNum: Int,
            @SerializedName("retailAmount")
            val retailAmount: Double,
            @SerializedName("specTitle1")
            val specTitle1: String,
            @SerializedName("specTitle2")
            val specTitle2: String,
            @SerializedName("stockSupplyCost")
            val stockSupplyCost: Double
        )
    }
}
