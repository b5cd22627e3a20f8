/*
 * Paged list of marketing entries for a provider: data carries size, total and list, and each X
 * row gives a marketing name, a type, text content and an amount.
 */
package com.melrirex.seller.model.marketing

import com.google.gson.annotations.SerializedName

data class MarketingByProviderModel(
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
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int,
        @SerializedName("list")
        val list: List<X>
    ) {
        /**
         * Only amount is numeric, parsed as a Double; content and marketingType arrive as text.
         */
        data class X(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("content")
            val content: String,
            @SerializedName("marketingName")
            val marketingName: String,
            @SerializedName("marketingType")
            val marketingType: String
        )
    }
}
