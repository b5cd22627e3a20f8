/*
 * Request body holding just an orderNo, which is null until set.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class OrderChangeRecordVo(
    @SerializedName("orderNo")
    var orderNo: String? = null
)
