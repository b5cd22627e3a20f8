/*
 * Parses a reply envelope carrying one configuration record of amounts, a discount, month and
 * person counts, and string flags.
 */
package com.melrirex.seller.model.marketing.live.config

import com.google.gson.annotations.SerializedName

data class LiveProviderConfigModel(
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
     * amountSum and price are Longs, discount a Double, and the month and person counts Ints, so
     * Gson rejects a fractional value such as 1.5 in those whole-number fields; isFree, isOpen and
     * videoOpen are strings.
     */
    data class Data(
        @SerializedName("amountSum")
        val amountSum: Long,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("discountMonth")
        val discountMonth: Int,
        @SerializedName("isFree")
        val isFree: String,
        @SerializedName("isOpen")
        val isOpen: String,
        @SerializedName("minMonth")
        val minMonth: Int,
        @SerializedName("personCreateDate")
        val personCreateDate: Int,
        @SerializedName("personNum")
        val personNum: Int,
        @SerializedName("price")
        val price: Long,
        @SerializedName("videoOpen")
        val videoOpen: String
    )
}
