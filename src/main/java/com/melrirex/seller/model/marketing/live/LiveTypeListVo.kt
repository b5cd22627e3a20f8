/*
 * Request body with optional providerId and state text fields; nulls are left out.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class LiveTypeListVo(
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("state")
    var state: String? = null
)
