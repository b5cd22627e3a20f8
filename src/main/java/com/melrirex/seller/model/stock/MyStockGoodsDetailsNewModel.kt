/*
 * Gson response nesting three levels: each goods row holds a list of specs, and each spec holds
 * one StockDayRecord with lockAmountDay and startDate.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * Keeps both message and msg; an empty data array gives an empty list, a missing one leaves data
 * null.
 */
data class MyStockGoodsDetailsNewModel(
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
     * getRebate, goodsDiscount and retailAmount are Doubles while goodsStock and saleNum are Int
     * counts; goodsSpecName and goodsSpecName2 sit beside goodsSpecList as separate strings.
     */
    data class Data(
        @SerializedName("getRebate")
        val getRebate: Double,
        @SerializedName("goodsDiscount")
        val goodsDiscount: Double,
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsSpecList")
        val goodsSpecList: List<GoodsSpec>,
        @SerializedName("goodsSpecName")
        val goodsSpecName: String,
        @SerializedName("goodsSpecName2")
        val goodsSpecName2: String,
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("goodsTypeName")
        val goodsTypeName: String,
        @SerializedName("retailAmount")
        val retailAmount: Double,
        @SerializedName("saleNum")
        val saleNum: Int
    ) {
        /**
         * amount and freeAmount are Longs, unlike the Double retailAmount and supplyAmount, so a
         * fractional amount such as 9.9 makes Gson throw a JsonSyntaxException; applyState and
         * isForceFree stay raw strings, and goodsSpecId is a Long as in
         * CreateProviderOrderGoodsVo.
         */
        data class GoodsSpec(
            @SerializedName("amount")
            val amount: Long,
            @SerializedName("applyState")
            val applyState: String,
            @SerializedName("freeAmount")
            val freeAmount: Long,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsSpecId")
            val goodsSpecId: Long,
            @SerializedName("goodsSpecSaleNum")
            val goodsSpecSaleNum: Int,
            @SerializedName("goodsSpecStock")
            val goodsSpecStock: Int,
            @SerializedName("isForceFree")
            val isForceFree: String,
            @SerializedName("retailAmount")
            val retailAmount: Double,
            @SerializedName("stockCreditPre")
            val stockCreditPre: Int,
            @SerializedName("stockDayRecord")
            val stockDayRecord: StockDayRecord,
            @SerializedName("stockNum")
            val stockNum: Int,
            @SerializedName("supplyAmount")
            val supplyAmount: Double
        ) {
            /**
             * If a spec has no stockDayRecord object, Gson leaves that reference null; startDate
             * is kept as an unparsed string.
             */
            data class StockDayRecord(
                @SerializedName("lockAmountDay")
                val lockAmountDay: Int,
                @SerializedName("startDate")
                val startDate: String
            )
        }
    }
}
