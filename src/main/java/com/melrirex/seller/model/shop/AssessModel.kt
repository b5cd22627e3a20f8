/*
 * Gson response whose data holds one Double, shopAssessAvg; it has no message field.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class AssessModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data
) {
    data class Data(
        @SerializedName("shopAssessAvg")
        val shopAssessAvg: Double
    )
}
