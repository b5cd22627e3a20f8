/*
 * Request body built up through mutable properties and serialized to JSON. The outer object holds
 * text, ten image slots as separate fields, and ids, and it nests a Reward with amounts and count
 * limits. Every property is nullable with a null default, which gives both classes no-argument
 * constructors.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

/**
 * The image slots are independent keys contentImg1 to contentImg10, not a list. A caller filling
 * them from a list maps index 0 to contentImg1, index 9 to contentImg10, and so on. An unset slot
 * stays null and, under Gson's default settings, is left out of the JSON.
 */
data class MarketingCircleUpdateFailedVo(
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("contentImg1")
    var contentImg1: String? = null,
    @SerializedName("contentImg10")
    var contentImg10: String? = null,
    @SerializedName("contentImg2")
    var contentImg2: String? = null,
    @SerializedName("contentImg3")
    var contentImg3: String? = null,
    @SerializedName("contentImg4")
    var contentImg4: String? = null,
    @SerializedName("contentImg5")
    var contentImg5: String? = null,
    @SerializedName("contentImg6")
    var contentImg6: String? = null,
    @SerializedName("contentImg7")
    var contentImg7: String? = null,
    @SerializedName("contentImg8")
    var contentImg8: String? = null,
    @SerializedName("contentImg9")
    var contentImg9: String? = null,
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("isReward")
    var isReward: String? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("reward")
    var reward: Reward? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("title")
    var title: String? = null
) {
    /**
     * Attached through the outer reward property. Its providerId and shopId are separate fields
     * from the outer object's fields of the same names, so setting one copy does not fill the
     * other.
     */
    data class Reward(
        @SerializedName("amountType")
        var amountType: String? = null,
        @SerializedName("beiBiAmount")
        var beiBiAmount: Double? = null,
        @SerializedName("dayGetNum")
        var dayGetNum: Int? = null,
        @SerializedName("getNum")
        var getNum: Int? = null,
        @SerializedName("perMaxNum")
        var perMaxNum: Int? = null,
        @SerializedName("providerId")
        var providerId: String? = null,
        @SerializedName("rewardType")
        var rewardType: String? = null,
        @SerializedName("shareGetNum")
        var shareGetNum: Int? = null,
        @SerializedName("shopId")
        var shopId: String? = null,
        @SerializedName("toatlAmount")
        var toatlAmount: Double? = null,
        @SerializedName("totalNum")
        var totalNum: Int? = null,
        @SerializedName("totalPension")
        var totalPension: Int? = null
    )
}
