/*
 * Reply to adding a group: only code and message, with no data or msg field.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupAddModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
