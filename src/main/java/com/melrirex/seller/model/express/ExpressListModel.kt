/*
 * Shipping-template list reply; data is a list of Data rows carrying fees, free count, type and an
 * isFree flag.
 */
package com.melrirex.seller.model.express

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * The envelope itself isn't Parcelable; only its rows are.
 */
data class ExpressListModel(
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
     * Each row can be put in a Bundle as a Parcelable; this reply reads isFree where
     * ExpressCreateVo writes free.
     */
    @Parcelize
    data class Data(
        @SerializedName("addFee")
        val addFee: Double,
        @SerializedName("expressId")
        val expressId: String,
        @SerializedName("expressName")
        val expressName: String,
        @SerializedName("expressType")
        val expressType: Int,
        @SerializedName("firstFee")
        val firstFee: Double,
        @SerializedName("freeNum")
        val freeNum: Int,
        @SerializedName("isFree")
        val isFree: String
    ) : Parcelable
}
