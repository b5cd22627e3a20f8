/*
 * Reply to adding a virtual order for a group; data is a Boolean result, and as in the other group
 * replies there is no msg field.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupVirtualOrderAddModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Boolean,
    @SerializedName("message")
    val message: String
)
