/*
 * Reads two integer totals, memberCount and oneShareShopCount, nested in data next to the status
 * code and message.
 */
package com.melrirex.seller.model.member

import com.google.gson.annotations.SerializedName

data class MemberTotalModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("memberCount")
        val memberCount: Int,
        @SerializedName("oneShareShopCount")
        val oneShareShopCount: Int
    )
}
