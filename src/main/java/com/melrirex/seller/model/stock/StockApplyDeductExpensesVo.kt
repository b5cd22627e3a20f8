/*
 * Mutable Gson-mapped holder of shop, goods, spec and provider ids plus stock figures, set field
 * by field.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin adds a no-arg constructor; with Gson's default
 * settings, null fields are left out of the JSON.
 */
data class StockApplyDeductExpensesVo(
    @SerializedName("disShopId")
    var disShopId: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsSpecId")
    var goodsSpecId: Long? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("stockCreditPre")
    var stockCreditPre: Int? = null,
    @SerializedName("stockSupplyCost")
    var stockSupplyCost: Double? = null,
    @SerializedName("surplusGoodsNum")
    var surplusGoodsNum: Int? = null
)
