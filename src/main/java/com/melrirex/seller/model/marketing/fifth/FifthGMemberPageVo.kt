/*
 * Filter for the member page by product name and shop name; either may be left null.
 */
package com.melrirex.seller.model.marketing.fifth

import com.google.gson.annotations.SerializedName

data class FifthGMemberPageVo(
    @SerializedName("productName")
    var productName: String? = null,
    @SerializedName("shopName")
    var shopName: String? = null
)
