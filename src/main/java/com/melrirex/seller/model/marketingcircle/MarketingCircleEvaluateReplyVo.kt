/*
 * Request body filled in field by field through its var properties. Each field defaults to null
 * except commentId, which starts at 0 and is sent as 0 if never set.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleEvaluateReplyVo(
    @SerializedName("adminId")
    var adminId: String? = null,
    @SerializedName("commentId")
    var commentId: Long = 0,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("title")
    var title: String? = null
)
