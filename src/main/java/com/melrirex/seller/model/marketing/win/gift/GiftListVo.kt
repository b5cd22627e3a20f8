/*
 * Request body with one optional shopsplatformId, dropped from JSON when null.
 */
package com.melrirex.seller.model.marketing.win.gift

import com.google.gson.annotations.SerializedName

data class GiftListVo(
    @SerializedName("shopsplatformId")
    var shopsplatformId: String? = null
)
