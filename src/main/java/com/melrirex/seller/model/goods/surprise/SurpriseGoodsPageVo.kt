/*
 * Filter body for the surprise goods page query; each field is an optional text filter, and unset
 * ones stay null.
 */
package com.melrirex.seller.model.goods.surprise

import com.google.gson.annotations.SerializedName

data class SurpriseGoodsPageVo(
    @SerializedName("goodsKind")
    var goodsKind: String? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("shelf")
    var shelf: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("state")
    var state: String? = null
)
