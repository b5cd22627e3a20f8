/*
 * Request body with optional providerId and shopId, each omitted by Gson when null.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class LivePageVo(
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
