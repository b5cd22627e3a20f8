/*
 * Body for a batch recommend call: a list of goods numbers, an isRecom text flag and the shop id,
 * each optional.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class RecomGoodsBatchVo(
    @SerializedName("goodsNoList")
    var goodsNoList: List<String>? = null,
    @SerializedName("isRecom")
    var isRecom: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
