/*
 * Parses a paged order list whose rows are read as OrderItem, a subclass of the open class X,
 * which holds every field. Each OrderGoodsV3Ro supplies one image for a goods entry.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderPageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<OrderItem>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /** The list screen holds OrderItem rows and hands them to an adapter typed with X. */
        open class X(
            @SerializedName("addressContact")
            val addressContact: String? = null,
            @SerializedName("discount")
            val discount: Double = 0.0,
            @SerializedName("goodsKind")
            val goodsKind: String? = null,
            @SerializedName("integralAmount")
            val integralAmount: Long? = null,
            @SerializedName("orderDate")
            val orderDate: String? = null,
            @SerializedName("orderGoodsV3RoList")
            val orderGoodsV3RoList: List<OrderGoodsV3Ro> = emptyList(),
            @SerializedName("orderNo")
            val orderNo: String? = null,
            @SerializedName("orderType")
            val orderType: String? = null,
            @SerializedName("pensionAmount")
            val pensionAmount: Long? = null,
            @SerializedName("realName")
            val realName: String? = null,
            @SerializedName("shippingMode")
            val shippingMode: String? = null,
            @SerializedName("state")
            val state: String? = null
        )

        /**
         * Has no fields of its own. Gson fills the inherited X fields and builds the object
         * through the no-argument constructor, so X's defaults apply. An order with no
         * orderGoodsV3RoList key gets an empty list, and no discount key gives 0.0, though an
         * explicit JSON null still sets null. X and OrderItem are plain classes, so two rows are
         * equal only when they are the same object.
         */
        class OrderItem : X()

        data class OrderGoodsV3Ro(
            @SerializedName("goodsImage")
            val goodsImage: String
        )
    }
}
