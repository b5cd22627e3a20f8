/*
 * Holds only the code and message of a reply, without data or msg.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleAddModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
