/*
 * Gson-mapped list of shop options inside a code, message and msg envelope.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class OpenShopInfoListModel(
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
     * Each entry gives only a display gradeName and the shopIdentity it belongs to.
     */
    data class Data(
        @SerializedName("gradeName")
        val gradeName: String,
        @SerializedName("shopIdentity")
        val shopIdentity: String
    )
}
