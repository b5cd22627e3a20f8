/*
 * Request body of four optional text fields; with Gson's default settings any field left null is
 * omitted from the JSON.
 */
package com.melrirex.seller.model.marketing.fifth

import com.google.gson.annotations.SerializedName

data class FifthGPageVo(
    @SerializedName("addressCode")
    var addressCode: String? = null,
    @SerializedName("operators")
    var operators: String? = null,
    @SerializedName("shareShopName")
    var shareShopName: String? = null,
    @SerializedName("shopName")
    var shopName: String? = null
)
