/*
 * Gson-mapped response carrying only a code and a message, with no data.
 */
package com.melrirex.seller.model.authority

import com.google.gson.annotations.SerializedName

data class AuthorityListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
