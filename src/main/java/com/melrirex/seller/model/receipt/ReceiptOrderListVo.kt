package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

/**
 * Request body of the receipt order list (ReceiptActivity).
 */
data class ReceiptOrderListVo(
    @SerializedName("shopId")
    var shopId: String? = null
)
