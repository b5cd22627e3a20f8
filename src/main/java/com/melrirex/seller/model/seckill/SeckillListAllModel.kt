/*
 * Maps only code and message; Gson skips any other key in the response by default.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

data class SeckillListAllModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
