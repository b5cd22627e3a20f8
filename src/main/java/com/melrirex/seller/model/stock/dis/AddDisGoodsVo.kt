/*
 * Mutable Gson holder of a shop id and a list of goods entries.
 */
package com.melrirex.seller.model.stock.dis

import com.google.gson.annotations.SerializedName

data class AddDisGoodsVo(
    @SerializedName("list")
    var list: List<X>? = null,
    @SerializedName("shopId")
    var shopId: String? = null
) {
    /**
     * Each entry's fields default to null and are left out of Gson's default output when unset.
     */
    data class X(
        @SerializedName("disAmount")
        var disAmount: Double? = null,
        @SerializedName("goodsNo")
        var goodsNo: String? = null,
        @SerializedName("goodsPlatformTypeId")
        var goodsPlatformTypeId: Long? = null
    )
}
