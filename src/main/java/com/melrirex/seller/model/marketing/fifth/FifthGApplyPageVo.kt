/*
 * Filter body for the apply page: address code, apply status, operators and shop id, each optional
 * text.
 */
package com.melrirex.seller.model.marketing.fifth

import com.google.gson.annotations.SerializedName

data class FifthGApplyPageVo(
    @SerializedName("addressCode")
    var addressCode: String? = null,
    @SerializedName("applyStatus")
    var applyStatus: String? = null,
    @SerializedName("operators")
    var operators: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
