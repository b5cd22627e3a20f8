/*
 * Like the date variant, but each row carries month as an Int, with saleAmount as a Double and
 * saleNum as an Int.
 */
package com.melrirex.seller.model.analysis

import com.google.gson.annotations.SerializedName

data class AnalysisOrderMonthModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("month")
        val month: Int,
        @SerializedName("saleAmount")
        val saleAmount: Double,
        @SerializedName("saleNum")
        val saleNum: Int
    )
}
