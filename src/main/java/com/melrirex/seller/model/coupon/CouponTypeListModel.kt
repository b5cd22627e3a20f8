/*
 * Gson-mapped list response: data wraps coupon type items together with a total count.
 */
package com.melrirex.seller.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponTypeListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * total comes from the server as it stands and is not computed from the size of the list.
     */
    data class Data(
        @SerializedName("list")
        val list: List<CouponTypeItem>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Amount and rate fields are Double, while counts and ids are Int; validDate is an Int,
         * but validDateStart and validDateEnd are strings.
         */
        data class CouponTypeItem(
            @SerializedName("cashAmount")
            val cashAmount: Double,
            @SerializedName("consumeAmount")
            val consumeAmount: Double,
            @SerializedName("couponType")
            val couponType: String,
            @SerializedName("couponTypeId")
            val couponTypeId: Int,
            @SerializedName("couponTypeName")
            val couponTypeName: String,
            @SerializedName("discountRate")
            val discountRate: Double,
            @SerializedName("number")
            val number: Int,
            @SerializedName("reachAmount")
            val reachAmount: Double,
            @SerializedName("receivedNumber")
            val receivedNumber: Int,
            @SerializedName("reduceAmount")
            val reduceAmount: Double,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("validDate")
            val validDate: Int,
            @SerializedName("validDateEnd")
            val validDateEnd: String,
            @SerializedName("validDateStart")
            val validDateStart: String
        )
    }
}
