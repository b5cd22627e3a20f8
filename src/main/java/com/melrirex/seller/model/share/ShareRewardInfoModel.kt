/*
 * Gson response whose data is a list of reward rows; an empty JSON array gives an empty list,
 * while a missing data key leaves it null.
 */
package com.melrirex.seller.model.share

import com.google.gson.annotations.SerializedName

data class ShareRewardInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * Every amount and count here is an Int, so a fractional value such as 1.5 makes Gson throw a
     * JsonSyntaxException; balance, coupon and pension each come with a Num and an edNum count,
     * and shareType, state and rewardMan stay raw strings.
     */
    data class Data(
        @SerializedName("balance")
        val balance: Int,
        @SerializedName("balanceNum")
        val balanceNum: Int,
        @SerializedName("balancedNum")
        val balancedNum: Int,
        @SerializedName("couponNum")
        val couponNum: Int,
        @SerializedName("couponTypeId")
        val couponTypeId: Int,
        @SerializedName("couponTypeName")
        val couponTypeName: String,
        @SerializedName("couponedNum")
        val couponedNum: Int,
        @SerializedName("id")
        val id: Int,
        @SerializedName("pension")
        val pension: Int,
        @SerializedName("pensionNum")
        val pensionNum: Int,
        @SerializedName("pensionedNum")
        val pensionedNum: Int,
        @SerializedName("rewardMan")
        val rewardMan: String,
        @SerializedName("shareType")
        val shareType: String,
        @SerializedName("state")
        val state: String
    )
}
