/*
 * Paged list of group orders: data holds list, size and total. Each X row describes one order with
 * its dates, group, state and a short customer list that holds only avatar and nickname.
 */
package com.melrirex.seller.model.group

import com.google.gson.annotations.SerializedName

data class GroupOrderListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * createDate and finishDate are kept as strings, and nothing here ties customerNum to the
         * size of groupOrderCustomerList.
         */
        data class X(
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("customerNum")
            val customerNum: Int,
            @SerializedName("finishDate")
            val finishDate: String,
            @SerializedName("groupId")
            val groupId: Int,
            @SerializedName("groupName")
            val groupName: String,
            @SerializedName("groupOrderCustomerList")
            val groupOrderCustomerList: List<GroupOrderCustomer>,
            @SerializedName("groupOrderNo")
            val groupOrderNo: String,
            @SerializedName("state")
            val state: String
        ) {
            data class GroupOrderCustomer(
                @SerializedName("avatar")
                val avatar: String,
                @SerializedName("nickname")
                val nickname: String
            )
        }
    }
}
