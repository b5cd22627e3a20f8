/*
 * Gson response reading only code and message, with no data field.
 */
package com.melrirex.seller.model.shop.servicetime

import com.google.gson.annotations.SerializedName

data class ServiceTimeUpdateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
