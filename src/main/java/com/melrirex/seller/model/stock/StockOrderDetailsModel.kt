/*
 * Gson-mapped reply describing one order. It holds the delivery address split into province, city
 * and area, contact and phone, shop and stock-shop details, lock amount and days, shipping fee and
 * mode, logistic code, state, and the list of ordered goods. Each OrderGoods line carries its own
 * amount, cost, discount, quantity and spec names, plus a self pick-up id and address. Gson fills
 * the reply, then Data, then each OrderGoods by reflection.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockOrderDetailsModel(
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
     * state and shippingMode are free strings, read as sent; these classes define no allowed
     * values for them. lockAmount is a Double and lockAmountDay an Int, so a missing value reads
     * as 0.
     */
    data class Data(
        @SerializedName("addressContact")
        val addressContact: String,
        @SerializedName("addressInfo")
        val addressInfo: String,
        @SerializedName("addressPhone")
        val addressPhone: String,
        @SerializedName("area")
        val area: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("lockAmount")
        val lockAmount: Double,
        @SerializedName("lockAmountDay")
        val lockAmountDay: Int,
        @SerializedName("logisticCode")
        val logisticCode: String,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("orderGoodsList")
        val orderGoodsList: List<OrderGoods>,
        @SerializedName("orderNo")
        val orderNo: String,
        @SerializedName("province")
        val province: String,
        @SerializedName("seatName")
        val seatName: String,
        @SerializedName("shippingFee")
        val shippingFee: Double,
        @SerializedName("shippingMode")
        val shippingMode: String,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("stockCellphone")
        val stockCellphone: String,
        @SerializedName("stockShopName")
        val stockShopName: String
    ) {
        /**
         * goodsNum is an Int and selfPickUpId a Long; a fractional goodsNum such as 2.5 makes Gson
         * throw while parsing.
         */
        data class OrderGoods(
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsCost")
            val goodsCost: Double,
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsImage")
            val goodsImage: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsNum")
            val goodsNum: Int,
            @SerializedName("goodsSpecName")
            val goodsSpecName: String,
            @SerializedName("goodsSpecName2")
            val goodsSpecName2: String,
            @SerializedName("selfPickUpAddress")
            val selfPickUpAddress: String,
            @SerializedName("selfPickUpId")
            val selfPickUpId: Long,
            @SerializedName("stockCreditPre")
            val stockCreditPre: Int
        )
    }
}
