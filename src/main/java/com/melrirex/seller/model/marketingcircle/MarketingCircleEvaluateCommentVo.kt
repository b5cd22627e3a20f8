/*
 * Request body for a comment: an optional Long articleId plus adminId, shopId, state, title and
 * content, each omitted from JSON when null.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleEvaluateCommentVo(
    @SerializedName("adminId")
    var adminId: String? = null,
    @SerializedName("articleId")
    var articleId: Long? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("state")
    var state: String? = null,
    @SerializedName("title")
    var title: String? = null
)
