package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped receipt order list. Unlike the paged models, its data object holds only a list and
 * has no total count, so callers see just the entries returned.
 */
data class ReceiptOrderListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>
    ) {
        /**
         * discount is a Double, and isprinting is an Int flag rather than a Boolean. seatSort is
         * the only nullable field, so an order can arrive without a seat number and callers must
         * handle null before using it.
         */
        data class X(
            @SerializedName("discount")
            val discount: Double,
            @SerializedName("isprinting")
            val isprinting: Int,
            @SerializedName("orderDate")
            val orderDate: String,
            @SerializedName("orderNo")
            val orderNo: String,
            @SerializedName("seatSort")
            val seatSort: Int?,
            @SerializedName("shippingMode")
            val shippingMode: String
        )
    }
}
