/*
 * Body naming one goods item and its discount for a group; groupId is nullable and may be left
 * null.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupGoodsVo(
    @SerializedName("goodsDiscount")
    val goodsDiscount: Double,
    @SerializedName("goodsNo")
    val goodsNo: String,
    @SerializedName("groupId")
    val groupId: Int?
)
