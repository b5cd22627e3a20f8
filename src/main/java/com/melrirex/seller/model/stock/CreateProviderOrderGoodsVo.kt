/*
 * Request body for one goods line with Int goodsNum and stockCreditPre, a Double retailAmount, and
 * Long goodsSpecId, goodsTypeId, selfPickUpId, stockGoodsSpecId and pension.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so the class gets a no-arg constructor and can be filled step by
 * step; with Gson's default settings null fields are left out of the JSON.
 */
data class CreateProviderOrderGoodsVo(
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsNum")
    var goodsNum: Int? = null,
    @SerializedName("goodsSpecId")
    var goodsSpecId: Long? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("pension")
    var pension: Long? = null,
    @SerializedName("retailAmount")
    var retailAmount: Double? = null,
    @SerializedName("selfPickUpAddress")
    var selfPickUpAddress: String? = null,
    @SerializedName("selfPickUpId")
    var selfPickUpId: Long? = null,
    @SerializedName("stockCreditPre")
    var stockCreditPre: Int? = null,
    @SerializedName("stockGoodsSpecId")
    var stockGoodsSpecId: Long? = null
)
