/*
 * Reads a response whose data is directly a list of Data entries, each an image, a title and a url
 * string. An empty array gives an empty list.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class BannerPicModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("bannerImg")
        val bannerImg: String,
        @SerializedName("bannerTitle")
        val bannerTitle: String,
        @SerializedName("bannerUrl")
        val bannerUrl: String
    )
}
