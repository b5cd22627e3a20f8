/*
 * Maps a JSON response that holds only a status code and a message string, with no data.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleEvaluateReplyModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
