/*
 * Gson-mapped response with a code, a message and a list of entries, each pairing an integer
 * amount and point with a createDate string.
 */
package com.melrirex.seller.model.analysis

import com.google.gson.annotations.SerializedName

data class AnalysisRebateDateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("point")
        val point: Int
    )
}
