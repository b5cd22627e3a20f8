/*
 * Parses the detail reply for one marketing circle entry, with code and message but no msg. Its
 * data mirrors MarketingCircleAddVo's title, content, ten image slots, isReward and reward, adds a
 * state string, and lists goods under ofGoodsInfoList instead of goodsList. Every field here is
 * typed non-null, unlike the nullable request types.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * The image slots come back as ten separate strings under the same contentImg1 to contentImg10
     * keys that MarketingCircleAddVo sends.
     */
    data class Data(
        @SerializedName("content")
        val content: String,
        @SerializedName("contentImg1")
        val contentImg1: String,
        @SerializedName("contentImg10")
        val contentImg10: String,
        @SerializedName("contentImg2")
        val contentImg2: String,
        @SerializedName("contentImg3")
        val contentImg3: String,
        @SerializedName("contentImg4")
        val contentImg4: String,
        @SerializedName("contentImg5")
        val contentImg5: String,
        @SerializedName("contentImg6")
        val contentImg6: String,
        @SerializedName("contentImg7")
        val contentImg7: String,
        @SerializedName("contentImg8")
        val contentImg8: String,
        @SerializedName("contentImg9")
        val contentImg9: String,
        @SerializedName("isReward")
        val isReward: String,
        @SerializedName("ofGoodsInfoList")
        val ofGoodsInfoList: List<OfGoodsInfo>,
        @SerializedName("reward")
        val reward: Reward,
        @SerializedName("state")
        val state: String,
        @SerializedName("title")
        val title: String
    ) {
        /**
         * Goods here carry goodsAmount, goodsDiscount and goodsName, which the request's Goods
         * item does not send.
         */
        data class OfGoodsInfo(
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("shopId")
            val shopId: String
        )

        /**
         * Holds the request Reward's amount and count fields plus haveBeiBiAmount and haveGetNum,
         * but not providerId or shopId; toatlAmount keeps its JSON key.
         */
        data class Reward(
            @SerializedName("amountType")
            val amountType: String,
            @SerializedName("beiBiAmount")
            val beiBiAmount: Double,
            @SerializedName("dayGetNum")
            val dayGetNum: Int,
            @SerializedName("getNum")
            val getNum: Int,
            @SerializedName("haveBeiBiAmount")
            val haveBeiBiAmount: Double,
            @SerializedName("haveGetNum")
            val haveGetNum: Int,
            @SerializedName("perMaxNum")
            val perMaxNum: Int,
            @SerializedName("shareGetNum")
            val shareGetNum: Int,
            @SerializedName("toatlAmount")
            val toatlAmount: Double,
            @SerializedName("totalNum")
            val totalNum: Int,
            @SerializedName("totalPension")
            val totalPension: Int
        )
    }
}
