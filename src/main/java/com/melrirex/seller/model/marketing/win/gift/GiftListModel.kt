/*
 * Parses a reply whose data is a JSON array of gifts rather than an object.
 */
package com.melrirex.seller.model.marketing.win.gift

import com.google.gson.annotations.SerializedName

data class GiftListModel(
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
     * The fields mirror GiftCreateVo's giftName, giftPrice, giftStock and pictureUrl, but here
     * they are non-null, and giftNo is added.
     */
    data class Data(
        @SerializedName("giftName")
        val giftName: String,
        @SerializedName("giftNo")
        val giftNo: String,
        @SerializedName("giftPrice")
        val giftPrice: Double,
        @SerializedName("giftStock")
        val giftStock: Int,
        @SerializedName("pictureUrl")
        val pictureUrl: String
    )
}
