/*
 * Mutable Gson holder of a goods number and quantity; null fields are omitted by default.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class StockShippingFeeVo(
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsNum")
    var goodsNum: Int? = null
)
