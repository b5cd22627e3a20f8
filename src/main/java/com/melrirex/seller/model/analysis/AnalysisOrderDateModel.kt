/*
 * Response whose data is a list of rows, each with an orderDate kept as an unparsed string,
 * saleAmount as a Double and saleNum as an Int.
 */
package com.melrirex.seller.model.analysis

import com.google.gson.annotations.SerializedName

data class AnalysisOrderDateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("orderDate")
        val orderDate: String,
        @SerializedName("saleAmount")
        val saleAmount: Double,
        @SerializedName("saleNum")
        val saleNum: Int
    )
}
