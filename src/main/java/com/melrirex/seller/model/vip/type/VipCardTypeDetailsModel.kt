/*
 * Gson-mapped reply describing one card type. It holds price and gift figures, a discount ratio,
 * level, name, images and text, flags kept as strings, a pension card type id, and lists of
 * attached coupon types and goods types.
 */
package com.melrirex.seller.model.vip.type

import com.google.gson.annotations.SerializedName

data class VipCardTypeDetailsModel(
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
     * isPensionCard, isVip and state are strings, not Booleans, so callers compare the raw text.
     * amount, giveAmount, givePension and level are Int and read as 0 when missing.
     */
    data class Data(
        @SerializedName("amount")
        val amount: Int,
        @SerializedName("cardImg")
        val cardImg: String,
        @SerializedName("content")
        val content: String,
        @SerializedName("couponTypeList")
        val couponTypeList: List<CouponType>,
        @SerializedName("discountRatio")
        val discountRatio: Double,
        @SerializedName("giveAmount")
        val giveAmount: Int,
        @SerializedName("givePension")
        val givePension: Int,
        @SerializedName("goodsTypeList")
        val goodsTypeList: List<GoodsType>,
        @SerializedName("isPensionCard")
        val isPensionCard: String,
        @SerializedName("isVip")
        val isVip: String,
        @SerializedName("level")
        val level: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("pensionCardTypeId")
        val pensionCardTypeId: Int,
        @SerializedName("poster")
        val poster: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("vipKind")
        val vipKind: String
    ) {
        /**
         * A coupon type as an id and name pair. An empty couponTypeList parses to an empty list,
         * and a missing one to null.
         */
        data class CouponType(
            @SerializedName("couponTypeId")
            val couponTypeId: Int,
            @SerializedName("couponTypeName")
            val couponTypeName: String
        )

        /**
         * A goods type as an id and name pair; a missing goodsTypeId reads as 0.
         */
        data class GoodsType(
            @SerializedName("goodsTypeId")
            val goodsTypeId: Int,
            @SerializedName("goodsTypeName")
            val goodsTypeName: String
        )
    }
}
