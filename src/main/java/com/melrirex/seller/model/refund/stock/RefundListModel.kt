/*
 * Gson-mapped page of stock refund records inside a code, message and msg envelope.
 */
package com.melrirex.seller.model.refund.stock

import com.google.gson.annotations.SerializedName

data class RefundListModel(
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
     * total arrives as its own key and does not come from the list size.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Unlike the plain refund list, entries here are keyed by a tradeNo String and carry a
         * Double lockAmount, a createDate as unparsed text, and a refuseContent alongside the
         * reason.
         */
        data class X(
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("lockAmount")
            val lockAmount: Double,
            @SerializedName("reason")
            val reason: String,
            @SerializedName("refuseContent")
            val refuseContent: String,
            @SerializedName("tradeNo")
            val tradeNo: String
        )
    }
}
