/*
 * Gson-mapped paged reply of card types. Each X row gives an id, name, level, amount, shop, state
 * and creation date.
 */
package com.melrirex.seller.model.vip.type

import com.google.gson.annotations.SerializedName

data class VipCardTypePageModel(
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
     * Data has only list and total, and total is read as sent.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * id is a Long while level and amount are Int; each reads as 0 when missing.
         */
        data class X(
            @SerializedName("amount")
            val amount: Int,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("id")
            val id: Long,
            @SerializedName("level")
            val level: Int,
            @SerializedName("name")
            val name: String,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("state")
            val state: String
        )
    }
}
