/*
 * Gson-mapped reply with an order amount sum and an order count in data.
 */
package com.melrirex.seller.model.vip.order

import com.google.gson.annotations.SerializedName

data class VipCardOrderStatisticsModel(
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
     * orderAmountSum is a Long, so a fractional sum like 12.5 makes parsing fail, and a missing
     * one reads as 0.
     */
    data class Data(
        @SerializedName("orderAmountSum")
        val orderAmountSum: Long,
        @SerializedName("orderCount")
        val orderCount: Int
    )
}
