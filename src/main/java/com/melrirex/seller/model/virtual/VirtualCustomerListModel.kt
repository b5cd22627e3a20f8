/*
 * Gson-mapped paged reply of customers, each with an avatar, id, nickname, phone and shop id.
 */
package com.melrirex.seller.model.virtual

import com.google.gson.annotations.SerializedName

data class VirtualCustomerListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * size and total are read from the JSON and are not computed from list.
     */
    data class Data(
        @SerializedName("list")
        val list: List<Customer>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * id is a Long that reads as 0 when missing, and the string fields stay null if absent.
         */
        data class Customer(
            @SerializedName("avatar")
            val avatar: String,
            @SerializedName("id")
            val id: Long,
            @SerializedName("nickname")
            val nickname: String,
            @SerializedName("phone")
            val phone: String,
            @SerializedName("shopId")
            val shopId: String
        )
    }
}
