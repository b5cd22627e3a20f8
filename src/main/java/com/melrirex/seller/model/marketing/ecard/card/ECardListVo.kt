/*
 * Filter for the e-card list: card status and shop id, either of which may be null.
 */
package com.melrirex.seller.model.marketing.ecard.card

import com.google.gson.annotations.SerializedName

data class ECardListVo(
    @SerializedName("cardStatus")
    val cardStatus: String?,
    @SerializedName("shopId")
    val shopId: String?
)
