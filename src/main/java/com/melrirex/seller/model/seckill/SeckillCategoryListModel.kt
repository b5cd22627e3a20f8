/*
 * Category list response whose data is a list of plain Strings rather than objects.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

data class SeckillCategoryListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<String>,
    @SerializedName("message")
    val message: String
)
