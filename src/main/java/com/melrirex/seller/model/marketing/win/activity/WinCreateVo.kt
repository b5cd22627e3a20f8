/*
 * Request body built from two optional lists, goods entries and gift entries; the entry types
 * implement java.io.Serializable while WinCreateVo itself does not.
 */
package com.melrirex.seller.model.marketing.win.activity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WinCreateVo(
    @SerializedName("listFullnameGoods")
    var listFullnameGoods: List<ListFullnameGoodsBean>? = null,
    @SerializedName("listGiftgoods")
    var listGiftgoods: List<ListGiftgoodsBean>? = null
) {
    /**
     * Every field is nullable; goodsSpecId is a Long while goodsNo is a string.
     */
    data class ListFullnameGoodsBean(
        @SerializedName("cost")
        var cost: Double? = null,
        @SerializedName("goodsImg")
        var goodsImg: String? = null,
        @SerializedName("goodsName")
        var goodsName: String? = null,
        @SerializedName("goodsNo")
        var goodsNo: String? = null,
        @SerializedName("goodsSpecId")
        var goodsSpecId: Long? = null,
        @SerializedName("norms")
        var norms: String? = null,
        @SerializedName("price")
        var price: Double? = null,
        @SerializedName("stock")
        var stock: Int? = null
    ) : Serializable

    /**
     * Unlike the goods entry, giftPrice and giftStock are non-null with zero defaults, so an
     * unfilled gift still serializes 0.0 and 0.
     */
    data class ListGiftgoodsBean(
        @SerializedName("giftName")
        var giftName: String? = null,
        @SerializedName("giftPrice")
        var giftPrice: Double = 0.0,
        @SerializedName("giftStock")
        var giftStock: Int = 0,
        @SerializedName("giftgoodsNo")
        var giftgoodsNo: String? = null
    ) : Serializable
}
