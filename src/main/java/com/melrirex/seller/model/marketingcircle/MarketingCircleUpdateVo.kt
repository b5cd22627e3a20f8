/*
 * Request body carrying an id and a state string, both nullable and null until set.
 */
package com.melrirex.seller.model.marketingcircle

import com.google.gson.annotations.SerializedName

data class MarketingCircleUpdateVo(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("state")
    var state: String? = null
)
