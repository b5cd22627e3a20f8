/*
 * Gson-mapped list of activities filtered by state, each giving an activityId, a name and two
 * dates kept as text.
 */
package com.melrirex.seller.model.seckill

import com.google.gson.annotations.SerializedName

data class SeckillListByStateModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>?,
    @SerializedName("message")
    val message: String
) {
    /**
     * This has the same four keys as SeckillListExpireModel.Data, but it is a separate type.
     */
    data class Data(
        @SerializedName("activityId")
        val activityId: String,
        @SerializedName("activityName")
        val activityName: String,
        @SerializedName("endDate")
        val endDate: String,
        @SerializedName("startDate")
        val startDate: String
    )
}
