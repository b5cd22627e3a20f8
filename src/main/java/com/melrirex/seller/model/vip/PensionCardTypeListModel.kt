/*
 * Gson-mapped reply listing card types as pairs of id and name.
 */
package com.melrirex.seller.model.vip

import com.google.gson.annotations.SerializedName

data class PensionCardTypeListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * typeId is an Int, so a missing id reads as 0 and a fractional one fails parsing.
     */
    data class Data(
        @SerializedName("typeId")
        val typeId: Int,
        @SerializedName("typeName")
        val typeName: String
    )
}
