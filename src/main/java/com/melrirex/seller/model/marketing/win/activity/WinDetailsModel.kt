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
        class FullnameGoods

        data class GiftgoodsVo(
            @SerializedName("goodsVo")
            val goodsVo: Any
        )
    }
}
