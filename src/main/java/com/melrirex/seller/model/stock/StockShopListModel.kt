/*
 * Gson-mapped reply whose data is a list of shops, each with a logo, id and name.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockShopListModel(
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
     * Shop entry; no field is derived, and a missing key stays null.
     */
    data class Data(
        @SerializedName("logo")
        val logo: String,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("shopName")
        val shopName: String
    )
}
