/*
 * Request body of customerId, idCard and realName; because every parameter defaults to null, it
 * can be built empty and filled field by field.
 */
package com.melrirex.seller.model.setUpShop.customer

import com.google.gson.annotations.SerializedName

data class AuthVo(
    @SerializedName("customerId")
    var customerId: String? = null,
    @SerializedName("idCard")
    var idCard: String? = null,
    @SerializedName("realName")
    var realName: String? = null
)
