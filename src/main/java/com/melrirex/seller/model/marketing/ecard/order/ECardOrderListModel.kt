/*
 * Reply listing e-card orders. Each Data row holds the buyer's real name and mobile, the order
 * number and an Int orderStatus, along with the card's name, price and discount and the names and
 * details of its projects. Data and its project rows are Parcelable, so one order can be passed on
 * whole.
 */
package com.melrirex.seller.model.marketing.ecard.order

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

data class ECardOrderListModel(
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
     * orderStatus is an Int here, while ECardOrderListVo filters with a String orderStatus.
     */
    @Parcelize
    data class Data(
        @SerializedName("cardDiscount")
        val cardDiscount: Double,
        @SerializedName("cardName")
        val cardName: String,
        @SerializedName("cardPrice")
        val cardPrice: Double,
        @SerializedName("listCardinformatioproject")
        val listCardinformatioproject: List<Cardinformatioproject>,
        @SerializedName("mobile")
        val mobile: String,
        @SerializedName("orderNo")
        val orderNo: String,
        @SerializedName("orderStatus")
        val orderStatus: Int,
        @SerializedName("realName")
        val realName: String
    ) : Parcelable {
        @Parcelize
        data class Cardinformatioproject(
            @SerializedName("projectDetails")
            val projectDetails: String,
            @SerializedName("projectName")
            val projectName: String
        ) : Parcelable
    }
}
