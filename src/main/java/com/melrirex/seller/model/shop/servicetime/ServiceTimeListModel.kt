/*
 * Gson response whose data is a list of service time rows, each of which can also be written to
 * and rebuilt from a Parcel.
 */
package com.melrirex.seller.model.shop.servicetime

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ServiceTimeListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    /** Parcelable: passed to ServiceTimeAddActivity as the "data" extra. */
    data class Data(
        @SerializedName("endServiceTime")
        val endServiceTime: String,
        @SerializedName("id")
        val id: Long,
        @SerializedName("startServiceTime")
        val startServiceTime: String,
        @SerializedName("weekbatch")
        val weekbatch: String
    ) : Parcelable {
        /**
         * Writes endServiceTime, id, startServiceTime, weekbatch in that order; createFromParcel
         * reads the same order, so any change to one has to be mirrored in the other.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(endServiceTime)
            dest.writeLong(id)
            dest.writeString(startServiceTime)
            dest.writeString(weekbatch)
        }

        override fun describeContents() = 0

        /**
         * The companion named CREATOR compiles to the static CREATOR field Android looks up when
         * unmarshalling Data.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            /**
             * A null string read back becomes "", so a row written with a null weekbatch returns
             * with an empty one.
             */
            override fun createFromParcel(source: Parcel) =
                Data(source.readString() ?: "", source.readLong(), source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int) = arrayOfNulls<Data>(size)
        }
    }
}
