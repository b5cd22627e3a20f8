/*
 * Filter body for the goods audit page: optional shopId, state and type; Gson's default writer
 * omits nulls.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsAuditPageVo(
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("type")
    var type: String? = null
)
