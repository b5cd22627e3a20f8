/*
 * Response holding only code and message strings.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class SmsCodeCustomerModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
