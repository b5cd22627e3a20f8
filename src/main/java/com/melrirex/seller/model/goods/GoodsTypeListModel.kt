/*
 * Reply listing goods types: data is a list of Data rows, each pairing a type id and name with a
 * platform type id.
 */
package com.melrirex.seller.model.goods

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
     * Fields are non-null in Kotlin, but Gson sets them without calling this constructor, so a
     * missing goodsTypeName can still arrive as null.
     */
    data class Data(
        @SerializedName("goodsPlatformTypeId")
        val goodsPlatformTypeId: Long,
        @SerializedName("goodsTypeId")
        val goodsTypeId: Long,
        @SerializedName("goodsTypeName")
        val goodsTypeName: String
    )
}
