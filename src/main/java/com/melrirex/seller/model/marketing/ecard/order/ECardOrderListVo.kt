/*
 * Filter body for the e-card order list: a keyword, an order status as text and the shop id, each
 * optional.
 */
package com.melrirex.seller.model.marketing.ecard.order

import com.google.gson.annotations.SerializedName

data class ECardOrderListVo(
    @SerializedName("keyword")
    var keyword: String? = null,
    @SerializedName("orderStatus")
    var orderStatus: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
