/*
 * Parses one member's detail response. Data holds the profile fields, the integral and pension
 * values, and the shop name, and its recommendInfo property points at a RecommendInfo with six
 * counts. RecommendInfo is declared beside Data rather than inside it, so code names it
 * MemberDetailsNewModel.RecommendInfo.
 */
package com.melrirex.seller.model.member

import com.google.gson.annotations.SerializedName

data class MemberDetailsNewModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * integral is an Int and pension a Double. Gson does not run this constructor, so a key
     * missing from the JSON leaves numbers at 0 and leaves strings or recommendInfo null.
     */
    data class Data(
        @SerializedName("avatar")
        val avatar: String,
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("idCard")
        val idCard: String,
        @SerializedName("integral")
        val integral: Int,
        @SerializedName("loginDate")
        val loginDate: String,
        @SerializedName("mobile")
        val mobile: String,
        @SerializedName("pension")
        val pension: Double,
        @SerializedName("realName")
        val realName: String,
        @SerializedName("recommendInfo")
        val recommendInfo: RecommendInfo,
        @SerializedName("shopName")
        val shopName: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("username")
        val username: String
    )

    /**
     * Counts are split by level one, two and three. Member counts exist for all three levels, but
     * shop counts exist only for levels one and two, plus an unlevelled recommendShopCount.
     */
    data class RecommendInfo(
        @SerializedName("oneRecommendMemberCount")
        val oneRecommendMemberCount: Int,
        @SerializedName("oneRecommendShopCount")
        val oneRecommendShopCount: Int,
        @SerializedName("recommendShopCount")
        val recommendShopCount: Int,
        @SerializedName("threeRecommendMemberCount")
        val threeRecommendMemberCount: Int,
        @SerializedName("twoRecommendMemberCount")
        val twoRecommendMemberCount: Int,
        @SerializedName("twoRecommendShopCount")
        val twoRecommendShopCount: Int
    )
}
