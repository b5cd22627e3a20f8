/*
 * Request filter built field by field: a date range, order type, shipping mode, shop id and state,
 * all nullable strings. Under Gson's default settings, unset fields are left out of the body.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderPageVo(
    @SerializedName("endDate")
    var endDate: String? = null,
    @SerializedName("orderType")
    var orderType: String? = null,
    @SerializedName("shippingMode")
    var shippingMode: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("startDate")
    var startDate: String? = null,
    @SerializedName("state")
    var state: String? = null
)
