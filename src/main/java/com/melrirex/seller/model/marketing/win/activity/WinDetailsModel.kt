/*
 * Parses a reply envelope describing one activity: its name, picture, rule, start date, quota,
 * repurchase and userValidity, plus goods and gift lists.
 */
package com.melrirex.seller.model.marketing.win.activity

import com.google.gson.annotations.SerializedName

data class WinDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * startDate arrives as a raw string, quota and userValidity as Ints, and repurchase as text.
     */
    data class Data(
        @SerializedName("activityName")
        val activityName: String,
        @SerializedName("listFullnameGoods")
        val listFullnameGoods: List<FullnameGoods>,
        @SerializedName("listGiftgoodsVo")
        val listGiftgoodsVo: List<GiftgoodsVo>,
        @SerializedName("pictureUrl")
        val pictureUrl: String,
        @SerializedName("quota")
        val quota: Int,
        @SerializedName("repurchase")
        val repurchase: String,
        @SerializedName("rule")
        val rule: String,
        @SerializedName("startDate")
        val startDate: String,
        @SerializedName("userValidity")
        val userValidity: Int
    ) {
        /**
         * Reads four of the fields that WinCreateVo.ListFullnameGoodsBean sends; Gson ignores any
         * other keys in an entry.
         */
        data class FullnameGoods(
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("norms")
            val norms: String,
            @SerializedName("price")
            val price: Double,
            @SerializedName("stock")
            val stock: Int
        )

        /**
         * goodsVo is untyped, so with default Gson settings it becomes maps, lists and plain
         * values.
         */
        data class GiftgoodsVo(
            @SerializedName("goodsVo")
            val goodsVo: Any
        )
    }
}
