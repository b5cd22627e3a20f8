/*
 * Gson-mapped paged content response; only the ListBean entries are Serializable, not the wrappers
 * around them.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DecorateContentPageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: DataBean,
    @SerializedName("message")
    val message: String
) {
    data class DataBean(
        @SerializedName("list")
        val list: List<ListBean>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * All parameters have defaults, so Gson can use the generated no-argument constructor;
         * when the key is absent, imgList starts as an empty mutable list rather than null, and
         * contentId and sort start at 0.
         */
        data class ListBean(
            @SerializedName("contentId")
            val contentId: Long = 0,
            @SerializedName("contentName")
            val contentName: String? = null,
            @SerializedName("icon")
            val icon: String? = null,
            @SerializedName("imgList")
            val imgList: MutableList<String> = mutableListOf(),
            @SerializedName("sort")
            val sort: Int = 0
        ) : Serializable
    }
}
