package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

/** Body of addPlatformGoods (goodsPlatfrom/apply): the shop's goods put forward to the platform. */
data class AddPlatformGoodsVo(
    @SerializedName("goodsNoList")
    var goodsNoList: List<String>? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
