/*
 * Gson-mapped result that carries only a code and a message string.
 */
package com.melrirex.seller.model.coupon

import com.google.gson.annotations.SerializedName

data class CouponTypeDeleteModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
