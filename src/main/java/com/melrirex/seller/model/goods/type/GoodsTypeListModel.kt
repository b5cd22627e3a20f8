/*
 * Goods type list reply, like the one in the goods package but with nullable Data fields that
 * default to null.
 */
package com.melrirex.seller.model.goods.type

import com.google.gson.annotations.SerializedName

data class GoodsTypeListModel(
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
     * Because every parameter has a default, Kotlin adds a no-arg constructor that Gson uses, so
     * missing keys stay null.
     */
    data class Data(
        @SerializedName("goodsPlatformTypeId")
        var goodsPlatformTypeId: Long? = null,
        @SerializedName("goodsTypeId")
        var goodsTypeId: Long? = null,
        @SerializedName("goodsTypeName")
        var goodsTypeName: String? = null
    )
}
