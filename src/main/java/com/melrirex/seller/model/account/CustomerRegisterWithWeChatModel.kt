/*
 * Same fields as CustomerRegisterModel, but separate classes.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class CustomerRegisterWithWeChatModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Data-class equality also compares the class, so this Data never equals the other register
     * model's Data.
     */
    data class Data(
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("mobile")
        val mobile: String,
        @SerializedName("realName")
        val realName: String,
        @SerializedName("username")
        val username: String
    )
}
