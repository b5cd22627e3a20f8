/*
 * Body that moves the goods listed in goodsNoList to the single goods type given by goodsTypeId.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class UpdateGoodsTypeBatchVo(
    @SerializedName("goodsNoList")
    var goodsNoList: List<String>? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null
)
