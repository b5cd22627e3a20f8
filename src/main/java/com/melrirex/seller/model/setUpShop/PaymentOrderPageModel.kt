/*
 * Gson-mapped page of shop-opening payment orders inside a code, message and msg envelope.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class PaymentOrderPageModel(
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
     * The server sends size as well as total, and neither is derived from list, so paging code
     * should read them rather than count the entries.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * amount is a whole Int, and orderDate, openShopType and state are unparsed Strings.
         * openShopOrderNo and shopIdentity match the keys used by OpenShopInfoModel.
         */
        data class X(
            @SerializedName("amount")
            val amount: Int,
            @SerializedName("openShopOrderNo")
            val openShopOrderNo: String,
            @SerializedName("openShopType")
            val openShopType: String,
            @SerializedName("orderDate")
            val orderDate: String,
            @SerializedName("shopIdentity")
            val shopIdentity: String,
            @SerializedName("state")
            val state: String
        )
    }
}
