/*
 * Platform goods-type list reply: data is a list of names paired with Long ids.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsPlatformTypeListModel(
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
     * A missing id reads 0 and a missing goodsTypeName reads null, since Gson skips the
     * constructor.
     */
    data class Data(
        @SerializedName("goodsTypeName")
        val goodsTypeName: String,
        @SerializedName("id")
        val id: Long
    )
}
