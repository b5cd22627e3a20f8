/*
 * Response whose data holds amount and withdrawTaxRatio, both parsed as Double, keeping any
 * fraction as sent.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class FindTaxModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("withdrawTaxRatio")
        val withdrawTaxRatio: Double
    )
}
