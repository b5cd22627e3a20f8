/*
 * Request body pairing a shopId with a list of Long shop type ids; with Gson's default settings a
 * null field is left out of the JSON.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class ShopUpdateApiVo(
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("shopTypeIdList")
    var shopTypeIdList: List<Long>? = null
)
