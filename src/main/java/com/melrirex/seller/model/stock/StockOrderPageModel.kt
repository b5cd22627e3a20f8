/*
 * Gson-mapped paged reply listing orders. Each X row summarizes one order: contact, goods image,
 * name and count, amounts, a refund flag, shipping details, date, type and state.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockOrderPageModel(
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
     * size and total come from the JSON as sent and are not derived from list.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * isRefund is a primitive Boolean, so a missing or null key reads as false. orderDate
         * stays a raw string, with no date parsing here.
         */
        data class X(
            @SerializedName("addressContact")
            val addressContact: String,
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsImage")
            val goodsImage: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNum")
            val goodsNum: Int,
            @SerializedName("isRefund")
            val isRefund: Boolean,
            @SerializedName("lockAmount")
            val lockAmount: Double,
            @SerializedName("logisticCode")
            val logisticCode: String,
            @SerializedName("orderDate")
            val orderDate: String,
            @SerializedName("orderNo")
            val orderNo: String,
            @SerializedName("orderType")
            val orderType: String,
            @SerializedName("shippingFee")
            val shippingFee: Double,
            @SerializedName("shippingMode")
            val shippingMode: String,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("state")
            val state: String
        )
    }
}
