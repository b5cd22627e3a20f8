/*
 * Request body with an optional Long goodsTypeId and shopId text; nulls are omitted.
 */
package com.melrirex.seller.model.marketing.win.goods

import com.google.gson.annotations.SerializedName

data class WinGoodsListVo(
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
