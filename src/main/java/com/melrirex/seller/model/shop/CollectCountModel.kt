/*
 * Gson response whose data is a bare Int count; a missing data key leaves it 0.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class CollectCountModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Int,
    @SerializedName("message")
    val message: String
)
