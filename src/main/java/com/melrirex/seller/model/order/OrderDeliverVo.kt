/*
 * Request body carrying an orderNo with logisticCode and shippingCode strings, each null until
 * set.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderDeliverVo(
    @SerializedName("logisticCode")
    var logisticCode: String? = null,
    @SerializedName("orderNo")
    var orderNo: String? = null,
    @SerializedName("shippingCode")
    var shippingCode: String? = null
)
