/*
 * Request body with a Double amount and customer, goods, provider and shop ids; every field
 * defaults to null, and null fields are omitted under Gson's default settings.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

data class CreateActivityOrderVo(
    @SerializedName("amount")
    var amount: Double? = null,
    @SerializedName("customerId")
    var customerId: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
