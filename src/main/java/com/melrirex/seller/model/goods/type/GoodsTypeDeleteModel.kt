/*
 * Same reply shape as the goods-package GoodsTypeDeleteModel; the import a caller chooses decides
 * which class it gets.
 */
package com.melrirex.seller.model.goods.type

import com.google.gson.annotations.SerializedName

data class GoodsTypeDeleteModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
)
