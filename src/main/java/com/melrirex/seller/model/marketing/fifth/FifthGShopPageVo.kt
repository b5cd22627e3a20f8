/*
 * Request body holding one optional shop name, omitted by Gson when null.
 */
package com.melrirex.seller.model.marketing.fifth

import com.google.gson.annotations.SerializedName

data class FifthGShopPageVo(
    @SerializedName("shopName")
    var shopName: String? = null
)
