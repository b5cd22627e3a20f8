/*
 * Paged audit list of goods: Data wraps total, size and X rows, each with name, image, discount
 * and stock.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsAuditPageModel(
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
     * size and total aren't checked against list's length.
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
         * goodsStock is a primitive Int and goodsDiscount a Double, both reading 0 when absent.
         */
        data class X(
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsStock")
            val goodsStock: Int
        )
    }
}
