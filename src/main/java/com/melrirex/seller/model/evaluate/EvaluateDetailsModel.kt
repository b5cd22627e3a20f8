/*
 * Evaluation detail reply whose data is a list of entries, each holding a rating, content, reply
 * and username keyed by assessGoodsId.
 */
package com.melrirex.seller.model.evaluate

import com.google.gson.annotations.SerializedName

data class EvaluateDetailsModel(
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
     * Its five fields are a subset of EvaluateListModel's Evaluate, under the same JSON keys.
     */
    data class Data(
        @SerializedName("assessGoodsId")
        val assessGoodsId: Int,
        @SerializedName("content")
        val content: String,
        @SerializedName("goodsAssess")
        val goodsAssess: Int,
        @SerializedName("reply")
        val reply: String,
        @SerializedName("username")
        val username: String
    )
}
