/*
 * Mutable Gson-annotated object: every property is a nullable var defaulting to null, so callers
 * can fill in fields one at a time after construction.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class DecorateBannerAddVo(
    @SerializedName("banner")
    var banner: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("jumpType")
    var jumpType: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("url")
    var url: String? = null
)
