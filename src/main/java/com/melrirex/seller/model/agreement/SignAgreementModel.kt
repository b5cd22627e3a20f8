/*
 * Status-only response holding code and message strings.
 */
package com.melrirex.seller.model.agreement

import com.google.gson.annotations.SerializedName

data class SignAgreementModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
