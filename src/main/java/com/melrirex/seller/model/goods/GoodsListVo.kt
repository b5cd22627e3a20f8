/*
 * Filter body for the goods list: kind, platform, type id, shelf, shop, state, stock and
 * surpriseGoods, each optional.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

/**
 * goodsTypeId is a Long while the other filters are Strings; Gson's default writer drops nulls.
 */
data class GoodsListVo(
    @SerializedName("goodsKind")
    var goodsKind: String? = null,
    @SerializedName("goodsPlatform")
    var goodsPlatform: String? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("shelf")
    var shelf: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("stock")
    var stock: String? = null,
    @SerializedName("surpriseGoods")
    var surpriseGoods: String? = null
)
