/*
 * Paged evaluation list reply: Data holds total, size and a list of Evaluate rows, each with
 * rating, text, reply, three image slots, author, avatar and order number.
 */
package com.melrirex.seller.model.evaluate

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields without the constructor, so a missing data key leaves data null despite its
 * type.
 */
data class EvaluateListModel(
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
     * total, size and list come straight from the JSON, with no consistency check between them.
     */
    data class Data(
        @SerializedName("list")
        val list: List<Evaluate>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * createDate stays a raw String and anonymous is a String, not a Boolean; images are the
         * fixed fields img1 to img3, not a list.
         */
        data class Evaluate(
            @SerializedName("anonymous")
            val anonymous: String,
            @SerializedName("assessGoodsId")
            val assessGoodsId: Int,
            @SerializedName("avatar")
            val avatar: String,
            @SerializedName("content")
            val content: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("goodsAssess")
            val goodsAssess: Int,
            @SerializedName("img1")
            val img1: String,
            @SerializedName("img2")
            val img2: String,
            @SerializedName("img3")
            val img3: String,
            @SerializedName("orderNo")
            val orderNo: String,
            @SerializedName("reply")
            val reply: String,
            @SerializedName("username")
            val username: String
        )
    }
}
