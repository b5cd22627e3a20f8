/*
 * Request body with a single nullable shopId, sent under the JSON key shopId.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class PickUpAddressPageVo(
    @SerializedName("shopId")
    var shopId: String? = null
)
