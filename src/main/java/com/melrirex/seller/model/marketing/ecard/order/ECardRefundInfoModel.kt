/*
 * Reply with refund information for an e-card order; the only field returned is data.refundId, an
 * Int id.
 */
package com.melrirex.seller.model.marketing.ecard.order

import com.google.gson.annotations.SerializedName

data class ECardRefundInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("refundId")
        val refundId: Int
    )
}
