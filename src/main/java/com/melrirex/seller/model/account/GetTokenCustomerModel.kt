/*
 * Response with code and message, where data is a bare string rather than an object.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class GetTokenCustomerModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: String,
    @SerializedName("message")
    val message: String
)
