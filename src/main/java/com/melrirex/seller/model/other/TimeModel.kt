/*
 * Reads a bare object with one nullable sysTime1 string and no code wrapper.
 */
package com.melrirex.seller.model.other

import com.google.gson.annotations.SerializedName

data class TimeModel(
    @SerializedName("sysTime1")
    val sysTime1: String?
)
