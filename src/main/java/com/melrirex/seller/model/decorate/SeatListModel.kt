/*
 * Seat list reply; data, seatName and vacancy are nullable, so a null list must be handled apart
 * from an empty one.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class SeatListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>?,
    @SerializedName("message")
    val message: String
) {
    /**
     * seatId and seatSort are primitive Ints, so absent keys read 0.
     */
    data class Data(
        @SerializedName("seatId")
        val seatId: Int,
        @SerializedName("seatName")
        val seatName: String?,
        @SerializedName("seatSort")
        val seatSort: Int,
        @SerializedName("vacancy")
        val vacancy: String?
    )
}
