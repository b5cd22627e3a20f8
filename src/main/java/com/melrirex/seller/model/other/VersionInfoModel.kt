/*
 * Parses a response whose Data holds an Android url and version, a description, forcedRank, a help
 * page url, an icon, and a phone number.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class VersionInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Every value is a String, androidVersion and forcedRank included, so a numeric comparison
     * needs parsing first.
     */
    data class Data(
        @SerializedName("androidUrl")
        val androidUrl: String,
        @SerializedName("androidVersion")
        val androidVersion: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("forcedRank")
        val forcedRank: String,
        @SerializedName("helpPageUrl")
        val helpPageUrl: String,
        @SerializedName("icon")
        val icon: String,
        @SerializedName("serverTel")
        val serverTel: String
    )
}
