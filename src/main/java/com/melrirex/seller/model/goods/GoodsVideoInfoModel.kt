/*
 * Reply with a goods item's video details: Gson fills the envelope, and Data holds the topVideo
 * and detailsVideo strings plus a videoType text.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

data class GoodsVideoInfoModel(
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
        @SerializedName("detailsVideo")
        val detailsVideo: String,
        @SerializedName("topVideo")
        val topVideo: String,
        @SerializedName("videoType")
        val videoType: String
    )
}
