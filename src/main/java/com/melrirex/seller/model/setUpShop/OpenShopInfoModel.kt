/*
 * Gson-mapped shop opening information. The envelope's data holds an isPay flag as text, a list of
 * shop grades and the related openShopOrderNo. Each grade gives its prices as Ints and its
 * free-use flags as Strings.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class OpenShopInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("isPay")
        val isPay: String,
        @SerializedName("openShopList")
        val openShopList: List<OpenShop>,
        @SerializedName("openShopOrderNo")
        val openShopOrderNo: String
    ) {
        /**
         * position is the only var in these models, so a caller can reassign it after parsing, for
         * example to record where the grade sits in a list. amount and upgradeAmount are whole
         * Ints. isFree and isFreeTrial are Strings, so they are compared as text. shopIdentity
         * links a grade to the shopIdentity values in the other setUpShop responses.
         */
        data class OpenShop(
            @SerializedName("amount")
            val amount: Int,
            @SerializedName("gradeName")
            val gradeName: String,
            @SerializedName("img")
            val img: String,
            @SerializedName("isFree")
            val isFree: String,
            @SerializedName("isFreeTrial")
            val isFreeTrial: String,
            @SerializedName("position")
            var position: Int,
            @SerializedName("shopIdentity")
            val shopIdentity: String,
            @SerializedName("upgradeAmount")
            val upgradeAmount: Int
        )
    }
}
