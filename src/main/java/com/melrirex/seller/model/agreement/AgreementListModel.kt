/*
 * Response without a message field. data is a list of entries, each with agreeType,
 * agreementAddress and agreementName strings.
 */
package com.melrirex.seller.model.agreement

import com.google.gson.annotations.SerializedName

data class AgreementListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>
) {
    data class Data(
        @SerializedName("agreeType")
        val agreeType: String,
        @SerializedName("agreementAddress")
        val agreementAddress: String,
        @SerializedName("agreementName")
        val agreementName: String
    )
}
