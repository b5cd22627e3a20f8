/*
 * Mutable Gson-mapped holder of goods, spec and shop ids together with a freeze amount.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * Null defaults give a no-arg constructor, and unset fields are dropped by Gson's default
 * serializer.
 */
data class StockGoodsStockVo(
    @SerializedName("freezeAmount")
    var freezeAmount: Double? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsSpecId")
    var goodsSpecId: Long? = null,
    @SerializedName("supplyShopId")
    var supplyShopId: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
