/*
 * Request body carrying a single optional customerId, dropped from JSON when null.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class LiveCreateVo(
    @SerializedName("customerId")
    var customerId: String? = null
)
