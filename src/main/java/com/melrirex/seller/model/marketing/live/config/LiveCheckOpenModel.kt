/*
 * Parses a reply envelope whose data holds three string flags.
 */
package com.melrirex.seller.model.marketing.live.config

import com.google.gson.annotations.SerializedName

data class LiveCheckOpenModel(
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
     * The flag names share their stems with amountSum, personCreateDate and personNum in
     * LiveProviderConfigModel.Data; as strings, not booleans, they are compared as text.
     */
    data class Data(
        @SerializedName("isAmountSum")
        val isAmountSum: String,
        @SerializedName("isPersonCreateDate")
        val isPersonCreateDate: String,
        @SerializedName("isPersonNum")
        val isPersonNum: String
    )
}
