/*
 * Mutable Gson-annotated object like the content add form but with a nullable contentId; every
 * property defaults to null until it is set.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class DecorateContentUpdateVo(
    @SerializedName("contentId")
    var contentId: Long? = null,
    @SerializedName("contentName")
    var contentName: String? = null,
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("imgList")
    var imgList: List<String>? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("sort")
    var sort: Int? = null
)
