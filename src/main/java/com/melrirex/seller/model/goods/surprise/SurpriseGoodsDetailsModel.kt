/*
 * Reply with details of one surprise goods item: data holds the name, image, total stock and shop
 * discount, plus a goodsSpecList of its specs.
 */
package com.melrirex.seller.model.goods.surprise

import com.google.gson.annotations.SerializedName

data class SurpriseGoodsDetailsModel(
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
        @SerializedName("goodsImg")
        val goodsImg: String,
        @SerializedName("goodsName")
        val goodsName: String,
        @SerializedName("goodsSpecList")
        val goodsSpecList: List<GoodsSpec>,
        @SerializedName("goodsStock")
        val goodsStock: Int,
        @SerializedName("shopDiscount")
        val shopDiscount: Double
    ) {
        /**
         * Each spec gives its id, two name parts and its own stock; unlike the add body, no cost
         * or discount comes back per spec.
         */
        data class GoodsSpec(
            @SerializedName("goodsSpecId")
            val goodsSpecId: Long,
            @SerializedName("goodsSpecName")
            val goodsSpecName: String,
            @SerializedName("goodsSpecName2")
            val goodsSpecName2: String,
            @SerializedName("goodsSpecStock")
            val goodsSpecStock: Int
        )
    }
}
