/*
 * Response whose data wraps signFalseAgreementList, a list of agreeType and agreementId pairs.
 */
package com.melrirex.seller.model.agreement

import com.google.gson.annotations.SerializedName

data class MyAgreementListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("signFalseAgreementList")
        val signFalseAgreementList: List<SignFalseAgreement>
    ) {
        /**
         * Gson ignores any other keys inside each entry, so only these two strings are kept.
         */
        data class SignFalseAgreement(
            @SerializedName("agreeType")
            val agreeType: String,
            @SerializedName("agreementId")
            val agreementId: String
        )
    }
}
