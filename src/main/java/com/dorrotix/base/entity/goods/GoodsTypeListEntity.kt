/*
 * Holds one goods type record that Gson fills from JSON, with each property bound to the
 * same-named key and left null when that key is absent.
 */
package com.dorrotix.base.entity.goods

import com.google.gson.annotations.SerializedName

/**
 * Only goodsTypeId and goodsTypeName are var, so they are the only properties that can be
 * reassigned after parsing.
 */
data class GoodsTypeListEntity(
    @SerializedName("goodsPlatformTypeId")
    val goodsPlatformTypeId: Long? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("goodsTypeName")
    var goodsTypeName: String? = null,
    @SerializedName("isShow")
    val isShow: String? = null,
    @SerializedName("parentId")
    val parentId: Long? = null,
    @SerializedName("sort")
    val sort: Int? = null,
)
