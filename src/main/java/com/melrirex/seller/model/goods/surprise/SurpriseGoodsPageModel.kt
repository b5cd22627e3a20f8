/*
 * Paged reply for surprise goods: data holds one page in list together with size and total. Each
 * GoodsItem is a row with number, name, image, stock, shelf state and shop discount.
 */
package com.melrirex.seller.model.goods.surprise

import com.google.gson.annotations.SerializedName

data class SurpriseGoodsPageModel(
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
        val list: List<GoodsItem>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * isShelf is text, not Boolean, so compare it as a string.
         */
        data class GoodsItem(
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsStock")
            val goodsStock: Int,
            @SerializedName("isShelf")
            val isShelf: String,
            @SerializedName("shopDiscount")
            val shopDiscount: Double
        )
    }
}
