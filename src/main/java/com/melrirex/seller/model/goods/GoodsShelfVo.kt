/*
 * Shelf-change body: one shelf value sent together with a list of goods numbers.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsShelfVo(
    @SerializedName("goodsNoList")
    var goodsNoList: List<String>? = null,
    @SerializedName("shelf")
    var shelf: String? = null
)
