/*
 * Immutable request pair; both agreementId and identId must be given at construction.
 */
package com.melrirex.seller.model.agreement

import com.google.gson.annotations.SerializedName

data class SignAgreementVo(
    @SerializedName("agreementId")
    val agreementId: String,
    @SerializedName("identId")
    val identId: String
)
