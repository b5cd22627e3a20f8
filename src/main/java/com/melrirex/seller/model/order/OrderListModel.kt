/*
 * Parses a paged order list. Data carries the list with a size and a total, and each X is one
 * order summary of contact, discount, date, number, type, shipping mode and state.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Every field is non-null in Kotlin, and discount is a Double, so a missing discount key
         * reads as 0.0. state and orderType stay raw strings.
         */
        data class X(
            @SerializedName("addressContact")
            val addressContact: String,
            @SerializedName("discount")
            val discount: Double,
            @SerializedName("orderDate")
            val orderDate: String,
            @SerializedName("orderNo")
            val orderNo: String,
            @SerializedName("orderType")
            val orderType: String,
            @SerializedName("shippingMode")
            val shippingMode: String,
            @SerializedName("state")
            val state: String
        )
    }
}
