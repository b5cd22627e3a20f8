/*
 * Details of one group order: data gives its creation date, its group id and the customers in it,
 * each with avatar, id, nickname and phone. createDate arrives as a string and is not parsed here.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupOrderDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("groupId")
        val groupId: Int,
        @SerializedName("groupOrderCustomerList")
        val groupOrderCustomerList: List<GroupOrderCustomer>
    ) {
        data class GroupOrderCustomer(
            @SerializedName("avatar")
            val avatar: String,
            @SerializedName("customerId")
            val customerId: String,
            @SerializedName("nickname")
            val nickname: String,
            @SerializedName("phone")
            val phone: String
        )
    }
}
