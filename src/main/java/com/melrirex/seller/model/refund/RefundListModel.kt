/*
 * Gson-mapped page of refund requests inside an envelope that carries both message and msg.
 */
package com.melrirex.seller.model.refund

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
     * total is a separate key from list and is not derived from its size.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Each entry repeats the three fixed image slots of RefundDetailsModel.Data plus the
         * reason, and adds refundId as a String to identify the request.
         */
        data class X(
            @SerializedName("image1")
            val image1: String,
            @SerializedName("image2")
            val image2: String,
            @SerializedName("image3")
            val image3: String,
            @SerializedName("reason")
            val reason: String,
            @SerializedName("refundId")
            val refundId: String
        )
    }
}
