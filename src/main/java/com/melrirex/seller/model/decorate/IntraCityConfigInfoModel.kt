/*
 * Gson-mapped response with a code and a data object holding one intraType string; it has no
 * message field.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class IntraCityConfigInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data
) {
    data class Data(
        @SerializedName("intraType")
        val intraType: String
    )
}
