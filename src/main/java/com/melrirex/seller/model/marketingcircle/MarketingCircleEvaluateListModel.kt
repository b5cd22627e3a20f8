/*
 * Parses a reply whose data is a JSON array of comments, each carrying its own list of replies,
 * with code and message but no msg.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleEvaluateListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    /**
     * Each comment holds adminId, username and headIcon, a Long commentId, and createDate as a raw
     * string.
     */
    data class Data(
        @SerializedName("adminId")
        val adminId: String,
        @SerializedName("commentId")
        val commentId: Long,
        @SerializedName("commentReplyList")
        val commentReplyList: List<CommentReply>,
        @SerializedName("content")
        val content: String,
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("headIcon")
        val headIcon: String,
        @SerializedName("username")
        val username: String
    ) {
        /**
         * A reply has the comment fields plus shopId but no reply list of its own, so nesting
         * stops at one level.
         */
        data class CommentReply(
            @SerializedName("adminId")
            val adminId: String,
            @SerializedName("commentId")
            val commentId: Long,
            @SerializedName("content")
            val content: String,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("headIcon")
            val headIcon: String,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("username")
            val username: String
        )
    }
}
