/*
 * Gson-mapped response whose data list pairs a Double saleAmount with a state string, alongside
 * the code and message.
 */
package com.melrirex.seller.model.analysis

import com.google.gson.annotations.SerializedName

data class DataAnalysisModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("saleAmount")
        val saleAmount: Double,
        @SerializedName("state")
        val state: String
    )
}
