/*
 * Request body for a gift: name, price, stock, picture URL, shipping fee and shopsplatformId, all
 * optional; price and fee are Doubles and stock an Int.
 */
package com.melrirex.seller.model.marketing.win.gift

import com.google.gson.annotations.SerializedName

data class GiftCreateVo(
    @SerializedName("giftName")
    var giftName: String? = null,
    @SerializedName("giftPrice")
    var giftPrice: Double? = null,
    @SerializedName("giftStock")
    var giftStock: Int? = null,
    @SerializedName("pictureUrl")
    var pictureUrl: String? = null,
    @SerializedName("shippingFee")
    var shippingFee: Double? = null,
    @SerializedName("shopsplatformId")
    var shopsplatformId: String? = null
)
