/*
 * Gson-mapped paged reply of card orders. Its list rows are X, an empty subclass that takes all
 * its fields from VipCardOrderItem.
 */
package com.melrirex.seller.model.vip.order

import com.google.gson.annotations.SerializedName

data class VipCardOrderPageModel(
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
     * VipCardOrderItem is an open plain class, not a data class, so rows get identity equality and
     * no generated copy or toString.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /** The order screen holds X rows and hands them to an adapter typed with VipCardOrderItem. */
        open class VipCardOrderItem(
            @SerializedName("amount")
            val amount: Int = 0,
            @SerializedName("mobile")
            val mobile: String? = null,
            @SerializedName("nickName")
            val nickName: String? = null,
            @SerializedName("orderDate")
            val orderDate: String? = null,
            @SerializedName("orderType")
            val orderType: String? = null,
            @SerializedName("payFrom")
            val payFrom: String? = null,
            @SerializedName("state")
            val state: String? = null,
            @SerializedName("vipOrderNo")
            val vipOrderNo: String? = null,
            @SerializedName("vipTypeName")
            val vipTypeName: String? = null
        )

        /**
         * X has a no-arg constructor, so Gson runs it and then sets the inherited fields. A
         * missing amount therefore stays 0, and missing strings stay null.
         */
        class X : VipCardOrderItem()
    }
}
