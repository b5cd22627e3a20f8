/*
 * Mutable request shape in which appType, identId and providerId all default to empty strings
 * rather than null.
 */
package com.melrirex.seller.model.agreement

import com.google.gson.annotations.SerializedName

data class MyAgreementListVo(
    @SerializedName("appType")
    var appType: String = "",
    @SerializedName("identId")
    var identId: String = "",
    @SerializedName("providerId")
    var providerId: String = ""
)
