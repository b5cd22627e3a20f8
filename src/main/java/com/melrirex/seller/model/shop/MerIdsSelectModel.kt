/*
 * Gson builds this nested structure from a JSON reply. The outer object holds the code, message
 * and msg strings plus a data array, and each element of that array becomes one Data entry. Only
 * merName, merStatus and tlMerId are typed as strings. Every other entry field is Any, so its
 * shape is whatever Gson produces for that JSON value.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

data class MerIdsSelectModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * Fields typed Any get no fixed type, so with default Gson settings a JSON number such as 5
     * arrives as the Double 5.0 and a nested object arrives as a map.
     */
    data class Data(
        @SerializedName("activeDate")
        val activeDate: Any,
        @SerializedName("clerkMerStatus")
        val clerkMerStatus: Any,
        @SerializedName("clerkMerType")
        val clerkMerType: Any,
        @SerializedName("createDate")
        val createDate: Any,
        @SerializedName("id")
        val id: Any,
        @SerializedName("idCard")
        val idCard: Any,
        @SerializedName("isShop")
        val isShop: Any,
        @SerializedName("lastLogin")
        val lastLogin: Any,
        @SerializedName("logo")
        val logo: Any,
        @SerializedName("merId")
        val merId: Any,
        @SerializedName("merName")
        val merName: String,
        @SerializedName("merStatus")
        val merStatus: String,
        @SerializedName("mobile")
        val mobile: Any,
        @SerializedName("name")
        val name: Any,
        @SerializedName("operation")
        val operation: Any,
        @SerializedName("parentMerId")
        val parentMerId: Any,
        @SerializedName("password")
        val password: Any,
        @SerializedName("providerId")
        val providerId: Any,
        @SerializedName("remark")
        val remark: Any,
        @SerializedName("state")
        val state: Any,
        @SerializedName("tlMerId")
        val tlMerId: String,
        @SerializedName("token")
        val token: Any
    )
}
