/*
 * Gson-mapped response whose data is a flat set of Int counters: memberCount plus shop and member
 * counts under one, two and three share prefixes.
 */
package com.melrirex.seller.model.data

import com.google.gson.annotations.SerializedName

data class ShareDataModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * There is no three-share member count to match the one-share and two-share member counts.
     */
    data class Data(
        @SerializedName("memberCount")
        val memberCount: Int,
        @SerializedName("oneShareShopCount")
        val oneShareShopCount: Int,
        @SerializedName("oneShareShopMemberCount")
        val oneShareShopMemberCount: Int,
        @SerializedName("threeShareShopCount")
        val threeShareShopCount: Int,
        @SerializedName("twoShareShopCount")
        val twoShareShopCount: Int,
        @SerializedName("twoShareShopMemberCount")
        val twoShareShopMemberCount: Int
    )
}
