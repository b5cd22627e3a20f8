/*
 * E-card consumption list reply whose Data declares no fields; Gson skips unknown keys, so each
 * row is kept only as an empty object and only the row count survives.
 */
package com.melrirex.seller.model.marketing.ecard.order

import com.google.gson.annotations.SerializedName

data class ECardConListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    class Data
}
