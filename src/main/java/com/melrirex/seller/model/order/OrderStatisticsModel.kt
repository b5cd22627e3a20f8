package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderStatisticsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /** Counts of the shop's orders as the server returns them, keyed by its own names. */
    class Data : HashMap<String, Any>()
}
