/*
 * Gson-mapped paged banner response; only the ListBean entries are Serializable, not the wrappers
 * around them.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DecorateBannerPageModel(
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
         * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps
         * these defaults for keys missing from the JSON, such as a bannerId of 0. Only banner is a
         * var and can be reassigned.
         */
        data class ListBean(
            @SerializedName("banner")
            var banner: String? = null,
            @SerializedName("bannerId")
            val bannerId: Long = 0,
            @SerializedName("goodsNo")
            val goodsNo: String? = null,
            @SerializedName("jumpType")
            val jumpType: String? = null,
            @SerializedName("url")
            val url: String? = null
        ) : Serializable
    }
}
