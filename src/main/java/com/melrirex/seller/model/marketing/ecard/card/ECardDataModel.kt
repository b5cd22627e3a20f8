/*
 * Statistics reply for e-cards: data gives Int counts of totals, real sales, consumers and
 * refunds, and Double sums for income, revenue and refunds. consumptionrate and refundrate are
 * Strings, so they are shown as sent rather than computed from the counts.
 */
package com.melrirex.seller.model.marketing.ecard.card

import com.google.gson.annotations.SerializedName

data class ECardDataModel(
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
        @SerializedName("consumptionrate")
        val consumptionrate: String,
        @SerializedName("numberconsumers")
        val numberconsumers: Int,
        @SerializedName("numberrefunds")
        val numberrefunds: Int,
        @SerializedName("realincome")
        val realincome: Double,
        @SerializedName("realnumber")
        val realnumber: Int,
        @SerializedName("refundrate")
        val refundrate: String,
        @SerializedName("totalnumber")
        val totalnumber: Int,
        @SerializedName("totalrefund")
        val totalrefund: Double,
        @SerializedName("totalrevenue")
        val totalrevenue: Double
    )
}
