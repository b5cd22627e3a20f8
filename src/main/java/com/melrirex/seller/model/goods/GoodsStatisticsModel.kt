/*
 * Gson maps a goods statistics reply into this envelope, and the four goods counts sit in the
 * nested Data object, read as data.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsStatisticsModel(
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
     * Each count is a plain Int, and Gson builds this class without running its constructor, so a
     * key missing from the JSON reads as 0 rather than null.
     */
    data class Data(
        @SerializedName("integralGoods")
        val integralGoods: Int,
        @SerializedName("pensionGoods")
        val pensionGoods: Int,
        @SerializedName("platformGoods")
        val platformGoods: Int,
        @SerializedName("surpriseGoods")
        val surpriseGoods: Int
    )
}
